/*
 * Checks the listeners that write access records (tb_sigilo) and audit revisions (tb_auditoria and
 * tb_contrato_AUD) when contracts are handled through their manager. The test uses the persistence
 * container of the base class. Each test places a user either in the session or in the application
 * context of a mocked JSF request, or none at all. It then reads the tables directly through valor
 * and coluna. Together the tests show where each record takes its user from, and what is left when
 * no user exists.
 */
package br.com.pelredex.crud.listener;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import br.com.pelredex.app.ClienteEntity;
import br.com.pelredex.app.ContainerPersistencia;
import br.com.pelredex.app.ContratoEntity;
import br.com.pelredex.app.IClienteManager;
import br.com.pelredex.app.IContratoManager;
import br.com.pelredex.crud.entity.IUsuario;
import br.com.pelredex.crud.util.UserUtils;
import br.com.pelredex.type.SimNaoType;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashSet;

import javax.ejb.EJB;
import javax.ejb.EJBException;

import org.apache.myfaces.test.mock.MockedJsfTestContainer;
import org.apache.openejb.junit.ApplicationComposer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(ApplicationComposer.class)
public class SigiloAuditoriaTest extends ContainerPersistencia {

	@EJB
	private IContratoManager manager;

	@EJB
	private IClienteManager clienteManager;

	private MockedJsfTestContainer jsf;

	@After
	public void encerraRequisicao() {
		// The last test runs without a mocked request, so there may be nothing to tear down.
		if (jsf != null) {
			jsf.tearDownAll();
		}
	}

	@Test
	public void cadaAcaoNoContratoGravaSigiloERevisaoComOUsuarioDaSessao() throws Exception {
		requisicao();
		// User 7 is stored in the session, which both the access records and the revisions read.
		UserUtils.saveUserSession(usuario(7L));
		ContratoEntity contrato = new ContratoEntity("C1", SimNaoType.SIM);
		manager.inclui(contrato);
		// SimNaoType.SIM is stored as "S" and read back as SIM.
		assertEquals("S", valor("SELECT fl_ativo FROM tb_contrato"));
		ContratoEntity lido = manager.loadEntity(contrato.getId());
		assertEquals(SimNaoType.SIM, lido.getAtivo());
		lido.setDescricao("C2");
		lido = manager.altera(lido);
		manager.exclui(lido);
		assertEquals(0L, valor("SELECT COUNT(*) FROM tb_contrato"));

		// One access record per action, including the CONSULTA written by loadEntity, all for the
		// same contract id and entity name.
		assertEquals(new HashSet<>(asList("INCLUSAO", "CONSULTA", "ALTERACAO", "EXCLUSAO")), new HashSet<>(coluna("SELECT tp_acao FROM tb_sigilo")));
		assertEquals(asList(7L), coluna("SELECT DISTINCT id_usuario FROM tb_sigilo"));
		assertEquals(asList(contrato.getId()), coluna("SELECT DISTINCT id_entidade FROM tb_sigilo"));
		assertEquals(asList("ContratoEntity"), coluna("SELECT DISTINCT nm_entidade FROM tb_sigilo"));
		// Three revisions, one for each write (inclusion, alteration, exclusion), all made by user
		// 7.
		assertEquals(asList(7L, 7L, 7L), coluna("SELECT id_usuario FROM tb_auditoria"));
		assertEquals(asList(0, 1, 2), coluna("SELECT REVTYPE FROM tb_contrato_AUD ORDER BY REV"));

		// an entity without @Sigilo writes nothing
		long sigilos = (Long) valor("SELECT COUNT(*) FROM tb_sigilo");
		// ClienteEntity is used here as the entity without @Sigilo.
		ClienteEntity cliente = new ClienteEntity(1, "ACME", null);
		clienteManager.inclui(cliente);
		clienteManager.loadEntity(cliente.getId());
		assertEquals(sigilos, valor("SELECT COUNT(*) FROM tb_sigilo"));
	}

	@Test
	public void semUsuarioNaSessaoSigiloNaoTemUsuarioEAuditoriaUsaODaAplicacao() throws Exception {
		requisicao();
		// With the user only in the application context, the access record gets no user and the
		// revision falls back to user 8.
		UserUtils.saveUserContextApplication(usuario(8L));
		manager.inclui(new ContratoEntity("C1", SimNaoType.NAO));
		assertEquals(Collections.singletonList(null), coluna("SELECT id_usuario FROM tb_sigilo WHERE tp_acao = 'INCLUSAO'"));
		assertEquals(asList(8L), coluna("SELECT id_usuario FROM tb_auditoria"));
		assertEquals("N", valor("SELECT fl_ativo FROM tb_contrato"));
		// A null active flag is stored and read back as null.
		ContratoEntity semAtivo = new ContratoEntity("C2", null);
		manager.inclui(semAtivo);
		assertNull(manager.loadEntity(semAtivo.getId()).getAtivo());
	}

	@Test
	public void semUsuarioARevisaoFalhaEOSigiloFicaNaSuaTransacao() throws Exception {
		// With no request and no user, inclui throws EJBException. The contract and its revision
		// are not left in the database, but the INCLUSAO access record remains.
		assertThrows(EJBException.class, () -> manager.inclui(new ContratoEntity("C1", SimNaoType.SIM)));
		assertEquals(0L, valor("SELECT COUNT(*) FROM tb_contrato"));
		assertEquals(0L, valor("SELECT COUNT(*) FROM tb_auditoria"));
		assertEquals(asList("INCLUSAO"), coluna("SELECT tp_acao FROM tb_sigilo"));
	}

	private void requisicao() {
		jsf = new MockedJsfTestContainer();
		jsf.setUpAll();
	}

	private static IUsuario usuario(Long id) {
		// Only getId answers, with the given id; every other method returns null, so a caller can
		// rely on getId alone.
		return (IUsuario) Proxy.newProxyInstance(IUsuario.class.getClassLoader(), new Class<?>[] { IUsuario.class },
				(proxy, metodo, argumentos) -> "getId".equals(metodo.getName()) ? id : null);
	}
}
