/*
 * Local EJB contract that SigiloListener uses to store each SigiloEntity access record through
 * inclui.
 */
package br.com.pelredex.crud.manager;

import br.com.pelredex.crud.entity.SigiloEntity;
import br.com.pelredex.crud.pesquisa.IPesquisa;

import javax.ejb.Local;

@Local
public interface ISigiloManager extends IManager<SigiloEntity, IPesquisa>{

	void inclui(SigiloEntity sigilo);
	
}
