package br.com.pelredex.app;

import br.com.pelredex.annotation.FiltroCamposPesquisa;
import br.com.pelredex.crud.action.FiltroSelecaoAction;

/**
 * The application's product lookup dialog, filtering by code only.
 */
@FiltroCamposPesquisa(atributosPesquisa = "codigo")
public class ProdutoSelecaoAction extends FiltroSelecaoAction<ProdutoFachada> {

	/**
	 * Kept fixed so that serialized dialog state stays readable.
	 */
	private static final long serialVersionUID = 1L;
}
