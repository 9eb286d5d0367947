/*
 * The client data screen used by the tests; its return page is the client list.
 */
package br.com.pelredex.app;

import br.com.pelredex.crud.action.DadosAction;

/**
 * The application's client data screen.
 */
public class ClienteDadosAction extends DadosAction<ClienteFachada> {

	private static final long serialVersionUID = 1L;

	@Override
	public String getPaginaRetornar() {
		return "clienteLista.jsf";
	}
}
