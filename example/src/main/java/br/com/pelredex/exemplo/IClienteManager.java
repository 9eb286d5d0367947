/*
 * Local EJB view of the client manager, typed to ClienteEntity and IPesquisa.
 */
package br.com.pelredex.exemplo;

import br.com.pelredex.crud.manager.ICrudManager;
import br.com.pelredex.crud.pesquisa.IPesquisa;

import javax.ejb.Local;

@Local
public interface IClienteManager extends ICrudManager<ClienteEntity, IPesquisa> {
}
