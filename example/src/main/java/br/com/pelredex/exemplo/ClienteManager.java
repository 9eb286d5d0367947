/*
 * Stateless EJB that gives clients the inherited CrudManager operations through the local
 * IClienteManager view.
 */
package br.com.pelredex.exemplo;

import br.com.pelredex.crud.manager.CrudManager;
import br.com.pelredex.crud.pesquisa.IPesquisa;

import javax.ejb.Stateless;

@Stateless
public class ClienteManager extends CrudManager<ClienteEntity, IPesquisa, ClienteValidacao> implements IClienteManager {
}
