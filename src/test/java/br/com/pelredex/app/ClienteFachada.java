package br.com.pelredex.app;

import br.com.pelredex.crud.fachada.Fachada;
import br.com.pelredex.crud.pesquisa.IPesquisa;

import javax.annotation.PostConstruct;

/**
 * The application's facade over its client manager, injected into its screens; its lists come
 * ordered by name.
 */
public class ClienteFachada extends Fachada<ClienteEntity, IPesquisa, ClienteValidacao, IClienteManager> {

	private static final long serialVersionUID = 1L;

	/**
	 * Runs once after injection and before any search, so every list comes ordered by nome.
	 */
	@PostConstruct
	private void ordena() {
		pesquisa.adicionaAtributoOrdenacao("nome");
	}
}
