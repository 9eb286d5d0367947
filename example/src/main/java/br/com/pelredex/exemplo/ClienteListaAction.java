package br.com.pelredex.exemplo;

import br.com.pelredex.crud.action.ListaAction;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

/**
 * Tela de lista. Bean gerenciado do JSF, nao do CDI: os metodos finais das actions nao passariam por um proxy CDI.
 */
@ManagedBean
@ViewScoped
public class ClienteListaAction extends ListaAction<ClienteFachada> {

	private static final long serialVersionUID = 1L;

	@Override
	public String getPagina() {
		// Relative to the list page, so it opens dados.jsf in the same cliente folder.
		return "dados.jsf";
	}
}
