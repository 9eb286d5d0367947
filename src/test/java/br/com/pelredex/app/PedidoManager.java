/*
 * Stateless bean that gives orders the generic CRUD operations, validated by ValidacaoPadrao and
 * searched through IPesquisa.
 */
package br.com.pelredex.app;

import br.com.pelredex.crud.manager.CrudManager;
import br.com.pelredex.crud.pesquisa.IPesquisa;

import javax.ejb.Stateless;

@Stateless
public class PedidoManager extends CrudManager<PedidoEntity, IPesquisa, ValidacaoPadrao<PedidoEntity>> implements IPedidoManager {
}
