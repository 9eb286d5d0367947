/*
 * Local EJB view for products, built on IManager rather than ICrudManager.
 */
package br.com.pelredex.app;

import br.com.pelredex.crud.manager.IManager;
import br.com.pelredex.crud.pesquisa.IPesquisa;

import javax.ejb.Local;

@Local
public interface IProdutoManager extends IManager<ProdutoEntity, IPesquisa> {
}
