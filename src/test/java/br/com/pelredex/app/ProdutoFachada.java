package br.com.pelredex.app;

import br.com.pelredex.crud.fachada.FachadaBase;
import br.com.pelredex.crud.pesquisa.IPesquisa;

/**
 * A read-only facade: the products are only searched and looked up.
 */
public class ProdutoFachada extends FachadaBase<ProdutoEntity, IPesquisa, IProdutoManager> {

	/**
	 * Kept fixed so that previously serialized facades stay readable.
	 */
	private static final long serialVersionUID = 1L;
}
