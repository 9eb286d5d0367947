/*
 * Stateless bean serving products through the plain Manager base, whereas orders use CrudManager
 * with a validator.
 */
package br.com.pelredex.app;

import br.com.pelredex.crud.manager.Manager;
import br.com.pelredex.crud.pesquisa.IPesquisa;

import javax.ejb.Stateless;

@Stateless
public class ProdutoManager extends Manager<ProdutoEntity, IPesquisa> implements IProdutoManager {
}
