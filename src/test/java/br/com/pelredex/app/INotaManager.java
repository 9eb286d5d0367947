/*
 * Local EJB view of the nota manager, exposing the inherited CRUD operations.
 */
package br.com.pelredex.app;

import br.com.pelredex.crud.manager.ICrudManager;
import br.com.pelredex.crud.pesquisa.IPesquisa;

import javax.ejb.Local;

@Local
public interface INotaManager extends ICrudManager<NotaEntity, IPesquisa> {
}
