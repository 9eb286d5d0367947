package br.com.pelredex.exemplo;

import br.com.pelredex.crud.action.DadosAction;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

/**
 * Tela de dados. Bean gerenciado do JSF, como a lista.
 */
@ManagedBean
@ViewScoped
public class ClienteDadosAction extends DadosAction<ClienteFachada> {

	private static final long serialVersionUID = 1L;

	/**
	 * Relativa a pasta irma, vale tanto de cliente/ como de templates/ (pagina de sucesso).
	 */
	@Override
	public String getPaginaRetornar() {
		// Must stay relative with one ../ level; an absolute path would also need the /exemplo
		// context root Main deploys under.
		return "../cliente/lista.jsf";
	}
}
