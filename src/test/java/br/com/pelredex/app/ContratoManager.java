/*
 * Stateless contract manager, validated by ValidacaoPadrao typed to contracts; its behaviour is
 * inherited.
 */
package br.com.pelredex.app;

import br.com.pelredex.crud.manager.CrudManager;
import br.com.pelredex.crud.pesquisa.IPesquisa;

import javax.ejb.Stateless;

@Stateless
public class ContratoManager extends CrudManager<ContratoEntity, IPesquisa, ValidacaoPadrao<ContratoEntity>> implements IContratoManager {
}
