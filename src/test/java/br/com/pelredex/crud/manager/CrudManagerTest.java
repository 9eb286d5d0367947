/*
 * Tests the generic CRUD manager through the client, invoice and order managers of the base
 * persistence container. The tests cover event order, mask removal, logical deletion with child
 * items, validation order, uniqueness rules, optimistic locking and cloning. Observador.EVENTOS is
 * a static list filled by the event observers, so it is cleared before each phase it checks. Batch
 * forms of inclui, altera and exclui return one ErroEntityForm per failed entity and persist the
 * rest. An extra module checks that ManagerFactory finds an implementation for a local interface
 * whose name merely begins with I.
 */
package br.com.pelredex.crud.manager;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import br.com.pelredex.app.ClienteEntity;
import br.com.pelredex.app.ContainerPersistencia;
import br.com.pelredex.app.IClienteManager;
import br.com.pelredex.app.INotaManager;
import br.com.pelredex.app.IPedidoManager;
import br.com.pelredex.app.NotaEntity;
import br.com.pelredex.app.NotaItemEntity;
import br.com.pelredex.app.Observador;
import br.com.pelredex.app.PedidoEntity;
import br.com.pelredex.crud.action.ErroEntityForm;
import br.com.pelredex.exception.AlteracaoException;
import br.com.pelredex.exception.ExclusaoException;
import br.com.pelredex.exception.InclusaoException;
import br.com.pelredex.crud.pesquisa.Pesquisa;
import br.com.pelredex.jpa.persistence.Clone;
import br.com.pelredex.util.BundleUtils;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.PersistenceException;

import org.apache.openejb.jee.EjbJar;
import org.apache.openejb.junit.ApplicationComposer;
import org.apache.openejb.testing.Classes;
import org.apache.openejb.testing.Module;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(ApplicationComposer.class)
public class CrudManagerTest extends ContainerPersistencia {

	@EJB
	private IClienteManager manager;

	@EJB
	private INotaManager notaManager;

	@EJB
	private IPedidoManager pedidoManager;

	/** A local view whose name merely begins with an I, its bean, and a bean that looks it up. */
	public interface Indicador {
	}

	@Stateless
	public static class IndicadorImpl implements Indicador {
	}

	/**
	 * Calls ManagerFactory from inside a bean, so the lookup runs in the container's context.
	 */
	@Stateless
	public static class Sonda {
		public Object procura() {
			return ManagerFactory.get(Indicador.class);
		}
	}

	/**
	 * Adds the interface's bean and the probe as a separate module named "fabrica".
	 */
	@Module
	@Classes(value = { IndicadorImpl.class, Sonda.class })
	public EjbJar fabrica() {
		return new EjbJar("fabrica");
	}

	@EJB
	private Sonda sonda;

	@Test
	public void fabricaAchaOImplDeUmNomeQueSoComecaComI() {
		assertNotNull(sonda.procura());
	}

	@Test
	public void incluiAlteraEExcluiDisparandoOsEventosNaOrdem() throws Exception {
		Observador.EVENTOS.clear();
		ClienteEntity cliente = new ClienteEntity(1, "ACME", "11.222.333/0001-81");
		manager.inclui(cliente);
		// Inclusion fires, in order: the generic before event, the inclusion before event, both
		// validation events, then the after events in reverse.
		assertEquals(asList("antesIA", "antesI", "validaIA", "validaI", "depoisI", "depoisIA"), Observador.EVENTOS);
		// The CNPJ is stored without its mask, as 14 digits.
		assertEquals("11222333000181", valor("SELECT nr_cnpj FROM tb_cliente"));

		Observador.EVENTOS.clear();
		cliente.setNome("ACME LTDA");
		ClienteEntity alterado = manager.altera(cliente);
		assertEquals(asList("antesIA", "antesA", "validaIA", "validaA", "depoisA", "depoisIA"), Observador.EVENTOS);
		// The first alteration moves the version from 0 to 1.
		assertEquals(Integer.valueOf(1), alterado.getVersaoRegistro());
		assertEquals("ACME LTDA", valor("SELECT nm_cliente FROM tb_cliente"));

		// without @Where on its own class the client is removed, after being reloaded by id
		Observador.EVENTOS.clear();
		manager.exclui(alterado);
		// Exclusion validates first and reloads the row (carrega) before the before and after
		// events.
		assertEquals(asList("validaE", "carrega", "antesE", "depoisE"), Observador.EVENTOS);
		assertEquals(0L, valor("SELECT COUNT(*) FROM tb_cliente"));
	}

	@Test
	public void gravaSemMascarasRemoveItemRetiradoEExcluiLogicamenteComOsItens() throws Exception {
		NotaEntity nota = new NotaEntity("N1", "P1", new NotaItemEntity("529.982.247-25", "01310-100"),
				new NotaItemEntity("11.222.333/0001-81", "20040-020"));
		notaManager.inclui(nota);
		// The search counts invoices only, not their items.
		assertEquals(1, notaManager.pesquisa(new Pesquisa()).getTotal());
		// The CPF and CEP masks are stripped before storing, and the items keep their insertion
		// order.
		assertEquals(asList("52998224725", "11222333000181"), coluna("SELECT nr_documento FROM tb_nota_item ORDER BY id_nota_item"));
		assertEquals(asList("01310100", "20040020"), coluna("SELECT nr_cep FROM tb_nota_item ORDER BY id_nota_item"));

		NotaEntity lida = notaManager.pesquisaId(nota.getId());
		// Removing an item from the list and saving marks that item as deleted instead of removing
		// its row; a reload then skips it.
		lida.getItens().remove(1);
		notaManager.altera(lida);
		assertEquals(asList("11222333000181"), coluna("SELECT nr_documento FROM tb_nota_item WHERE dh_exclusao IS NOT NULL"));
		assertEquals(1, notaManager.pesquisaId(nota.getId()).getItens().size());

		// Deleting the invoice logically also marks its remaining items, and listAll and
		// pesquisaLista skip it.
		notaManager.exclui(lida);
		assertNotNull(valor("SELECT dh_exclusao FROM tb_nota"));
		assertEquals(0L, valor("SELECT COUNT(*) FROM tb_nota_item WHERE dh_exclusao IS NULL"));
		assertTrue(notaManager.listAll("numero").isEmpty());
		assertTrue(notaManager.pesquisaLista("numero", "N1").isEmpty());
	}

	@Test
	public void validacaoNaOrdemIdDaInclusaoEFormasEmLista() throws Exception {
		ClienteEntity comId = new ClienteEntity(1, "A", null);
		comId.setId(99L);
		// An id set before inclusion is refused with the bundle message.
		InclusaoException inclusao = assertThrows(InclusaoException.class, () -> manager.inclui(comId));
		assertEquals(BundleUtils.messageBundle("message.idPreenchidoInclusao"), mensagem(inclusao));
		ClienteEntity idZero = new ClienteEntity(2, "B", null);
		// An id of 0 is accepted and replaced by a generated positive id.
		idZero.setId(0L);
		manager.inclui(idZero);
		assertTrue(idZero.getId() > 0);

		// the validation event comes before bean validation, and bean validation before uniqueness
		ClienteEntity invalido = new ClienteEntity(3, "B", "123");
		// This client would also fail on its CNPJ "123" and on the name "B", which the zero-id
		// client already uses. Only the event's refusal is reported, because it comes first.
		invalido.setEmail("recusado@evento");
		InclusaoException recusa = assertThrows(InclusaoException.class, () -> manager.inclui(invalido));
		assertEquals("Recusado pelo evento", mensagem(recusa));
		invalido.setEmail(null);
		// With the e-mail cleared, the CNPJ check fails before the duplicate name is reached.
		assertEquals("cnpj - CNPJ inválido", mensagem(assertThrows(InclusaoException.class, () -> manager.inclui(invalido))));

		ClienteEntity fixo = new ClienteEntity(4, "FIXO", null);
		// The batch persists FIXO and returns a single error, for the invalid client, holding the
		// same instance and its InclusaoException.
		List<ErroEntityForm<ClienteEntity>> erros = manager.inclui(asList(fixo, invalido));
		assertEquals(1, erros.size());
		assertSame(invalido, erros.get(0).getEntidade());
		assertTrue(erros.get(0).getExcecao() instanceof InclusaoException);
		assertEquals("cnpj - CNPJ inválido", mensagem(erros.get(0).getExcecao()));

		// the application's validator keeps FIXO; the other one of the list is removed
		assertEquals("Cliente fixo", mensagem(assertThrows(ExclusaoException.class, () -> manager.exclui(fixo))));
		// The batch exclusion reports FIXO's refusal but still deletes the zero-id client, leaving
		// FIXO as the only row.
		erros = manager.exclui(asList(fixo, idZero));
		assertEquals("Cliente fixo", mensagem(erros.get(0).getExcecao()));
		assertEquals(asList("FIXO"), coluna("SELECT nm_cliente FROM tb_cliente"));
		fixo.setCnpj("123");
		// A batch alteration wraps the same validation failure in an AlteracaoException.
		erros = manager.altera(asList(fixo));
		assertTrue(erros.get(0).getExcecao() instanceof AlteracaoException);
		assertEquals("cnpj - CNPJ inválido", mensagem(erros.get(0).getExcecao()));
	}

	@Test
	public void exclusivoEExclusivosRecusamDuplicataNaInclusaoEAlteracao() throws Exception {
		manager.inclui(new ClienteEntity(1, "ACME", null));
		InclusaoException ex = assertThrows(InclusaoException.class, () -> manager.inclui(new ClienteEntity(2, "ACME", null)));
		// Client names are compared case-sensitively, so "acme" is accepted next to "ACME".
		assertEquals("Já existe um registro com atributo Nome igual ACME", mensagem(ex));
		ClienteEntity minusculo = new ClienteEntity(3, "acme", null);
		manager.inclui(minusculo);
		ClienteEntity acme = manager.pesquisaUnico("codigo", 1);
		acme.setCodigo(10);
		// Saving ACME with a new code does not count its own row as a duplicate, but renaming the
		// other client to "ACME" is refused.
		manager.altera(acme);
		minusculo.setNome("ACME");
		assertThrows(AlteracaoException.class, () -> manager.altera(minusculo));
		assertEquals(asList("ACME", "acme"), coluna("SELECT nm_cliente FROM tb_cliente ORDER BY cd_cliente DESC"));

		notaManager.inclui(new NotaEntity("n1", null));
		// Invoice numbers are compared case-insensitively: "N1" is refused after "n1".
		assertThrows(InclusaoException.class, () -> notaManager.inclui(new NotaEntity("N1", null)));

		pedidoManager.inclui(new PedidoEntity("A", 1L, null, null));
		// Orders are unique on series and number together. B/1 and a/1 are accepted, so the series
		// comparison is case-sensitive.
		ex = assertThrows(InclusaoException.class, () -> pedidoManager.inclui(new PedidoEntity("A", 1L, null, null)));
		assertEquals("Já existe um registro com atributo ???label.serie??? igual A atributo ???label.numero??? igual 1", mensagem(ex));
		pedidoManager.inclui(new PedidoEntity("B", 1L, null, null));
		pedidoManager.inclui(new PedidoEntity("a", 1L, null, null));
		assertEquals(3L, valor("SELECT COUNT(*) FROM tb_pedido"));
	}

	@Test
	public void concorrenciaERestricaoDoBancoViramExcecaoDoFramework() throws Exception {
		ClienteEntity cliente = new ClienteEntity(1, "ACME", null);
		manager.inclui(cliente);
		ClienteEntity primeiro = manager.pesquisaId(cliente.getId());
		ClienteEntity segundo = manager.pesquisaId(cliente.getId());
		primeiro.setNome("PRIMEIRO");
		manager.altera(primeiro);
		segundo.setNome("SEGUNDO");
		// Both copies were read at the same version, so saving the second after the first fails
		// with the concurrency message, and the first save stays.
		AlteracaoException ex = assertThrows(AlteracaoException.class, () -> manager.altera(segundo));
		assertEquals(BundleUtils.messageBundle("message.erroConcorrencia"), mensagem(ex));
		assertEquals("PRIMEIRO", valor("SELECT nm_cliente FROM tb_cliente"));

		PedidoEntity semNumero = new PedidoEntity("A", null, null, null);
		// A null number is refused by the database constraint. That PersistenceException heads the
		// exception list, the id stays null and no row is written.
		InclusaoException inclusao = assertThrows(InclusaoException.class, () -> pedidoManager.inclui(semNumero));
		assertTrue(inclusao.getListaExcecao().get(0) instanceof PersistenceException);
		assertNull(semNumero.getId());
		assertEquals(0L, valor("SELECT COUNT(*) FROM tb_pedido"));
	}

	@Test
	public void cloneCopiaOGrafoParaUmNovoRegistro() throws Exception {
		// the item's CEP is @Exclusivo and left empty
		NotaEntity nota = new NotaEntity("N1", "P1", new NotaItemEntity("52998224725", null));
		notaManager.inclui(nota);
		// The copy and its items have no ids and no protocol number, and each item points back to
		// the copy rather than to the source.
		NotaEntity copia = new Clone<>(notaManager.pesquisaId(nota.getId())).geraClone();
		assertNull(copia.getId());
		assertNull(copia.getProtocolo());
		NotaItemEntity item = copia.getItens().get(0);
		assertNull(item.getId());
		assertSame(copia, item.getNota());
		assertEquals("52998224725", item.getDocumento());

		// A new number is needed because invoice numbers must be unique.
		copia.setNumero("N2");
		notaManager.inclui(copia);
		assertEquals(asList("N1", "N2"), coluna("SELECT nr_nota FROM tb_nota ORDER BY id_nota"));
		// The copy is saved with its own item even though both items have a null CEP, so a null
		// exclusive value is not treated as a duplicate.
		assertNull(valor("SELECT nr_protocolo FROM tb_nota WHERE nr_nota = 'N2'"));
		assertEquals(1L, valor("SELECT COUNT(*) FROM tb_nota_item WHERE nota_id_nota = " + copia.getId()));
	}
}
