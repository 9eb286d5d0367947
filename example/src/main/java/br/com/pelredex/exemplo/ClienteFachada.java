/*
 * Binds ClienteEntity, IPesquisa, ClienteValidacao and IClienteManager into the generic Fachada
 * and adds nothing of its own.
 */
package br.com.pelredex.exemplo;

import br.com.pelredex.crud.fachada.Fachada;
import br.com.pelredex.crud.pesquisa.IPesquisa;

@SuppressWarnings("deprecation")
public class ClienteFachada extends Fachada<ClienteEntity, IPesquisa, ClienteValidacao, IClienteManager> {

	private static final long serialVersionUID = 1L;
}
