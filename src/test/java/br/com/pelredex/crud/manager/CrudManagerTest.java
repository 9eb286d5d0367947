package br.com.pelredex.crud.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import br.com.pelredex.app.ClienteEntity;
import br.com.pelredex.app.IClienteManager;
import br.com.pelredex.app.Container;

import javax.ejb.EJB;

import org.apache.openejb.junit.ApplicationComposer;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(ApplicationComposer.class)
public class CrudManagerTest extends Container {

	@EJB
	private IClienteManager manager;

	@Test
	public void incluiAlteraEExcluiLogicamente() throws Exception {
		ClienteEntity cliente = new ClienteEntity(1, "ACME", "11.222.333/0001-81");
		manager.inclui(cliente);
		assertNotNull(cliente.getId());
		assertEquals("11222333000181", manager.pesquisaId(cliente.getId()).getCnpj());
	}
}
