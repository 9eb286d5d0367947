/*
 * Singleton bean for SigiloEntity that inherits Manager's queries and adds inclui, which persists
 * in its own new transaction and flushes at once so database errors surface inside that call.
 */
package br.com.pelredex.crud.manager;

import br.com.pelredex.crud.entity.SigiloEntity;
import br.com.pelredex.crud.pesquisa.IPesquisa;

import javax.ejb.Singleton;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

@Singleton
public class SigiloManager extends Manager<SigiloEntity, IPesquisa> implements ISigiloManager {

	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public void inclui(SigiloEntity sigilo) {
		this.getEntityManager().persist(sigilo);
		this.getEntityManager().flush();
	}

}
