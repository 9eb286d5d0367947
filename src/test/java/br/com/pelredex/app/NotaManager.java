/*
 * Stateless nota manager, validated by ValidacaoPadrao typed to notas; its behaviour is inherited.
 */
package br.com.pelredex.app;

import br.com.pelredex.crud.manager.CrudManager;
import br.com.pelredex.crud.pesquisa.IPesquisa;

import javax.ejb.Stateless;

@Stateless
public class NotaManager extends CrudManager<NotaEntity, IPesquisa, ValidacaoPadrao<NotaEntity>> implements INotaManager {
}
