/*
 * Checks the order manager's search API inside an embedded container, starting every test from the
 * four orders the @Before method stores. It covers searches by field, by example, by annotated
 * Pesquisa filters with paging, conditions, class-level where clauses and ordering, and also
 * Hibernate statistics and query caching. The numeros helpers turn each result into its list of
 * order numbers, so each assertion also checks the order rows come back in. A Pesquisa is mutable:
 * contents, conditions and orderings set on it stay in force until cleared, or until a fresh one
 * is built with pesquisa().
 */
package br.com.pelredex.crud.pesquisa;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import br.com.pelredex.app.ClienteEntity;
import br.com.pelredex.app.ContainerPersistencia;
import br.com.pelredex.app.IClienteManager;
import br.com.pelredex.app.IPedidoManager;
import br.com.pelredex.app.PedidoEntity;
import br.com.pelredex.exception.RegistroNaoEncontradoException;
import br.com.pelredex.jpa.util.Cached;
import br.com.pelredex.type.CampoType;
import br.com.pelredex.type.CondicaoPesquisaType;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.ejb.EJB;
import javax.ejb.EJBException;
import javax.persistence.Query;

import org.apache.openejb.junit.ApplicationComposer;
import org.hibernate.stat.Statistics;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(ApplicationComposer.class)
public class ManagerPesquisaTest extends ContainerPersistencia {

	@EJB
	private IClienteManager clienteManager;

	@EJB
	private IPedidoManager manager;

	/**
	 * The two clients are kept so that tests can filter by the entity itself or by its id.
	 */
	private ClienteEntity acme;

	private ClienteEntity beta;

	/**
	 * Orders A2, A1 (ACME), B3 (Beta) and B4 (no client), inserted in this order; only A2 has a CPF
	 * and is delivered.
	 */
	@Before
	public void pedidos() throws Exception {
		// The clients are stored before any order that refers to them.
		acme = new ClienteEntity(1, "ACME", null);
		beta = new ClienteEntity(2, "Beta", null);
		clienteManager.inclui(acme);
		clienteManager.inclui(beta);
		// The order of these inserts matters: searches with no ordering are expected back as 2, 1,
		// 3, 4.
		PedidoEntity primeiro = new PedidoEntity("A", 2L, new BigDecimal("20.00"), acme);
		primeiro.setCpf("529.982.247-25");
		primeiro.setEntregue(true);
		manager.inclui(primeiro);
		manager.inclui(new PedidoEntity("A", 1L, new BigDecimal("10.00"), acme));
		manager.inclui(new PedidoEntity("B", 3L, new BigDecimal("30.00"), beta));
		// Order 4 has no client, and it is the one the null-client search finds.
		manager.inclui(new PedidoEntity("B", 4L, new BigDecimal("40.00"), null));
	}

	@Test
	public void pesquisaPorCamposListasUnicoEContagem() throws Exception {
		// The lowercase "a" still matches series "A", giving 2 then 1. With the extra true
		// argument the same value finds nothing, so that flag changes how the text is compared.
		assertEquals(asList(2L, 1L), numeros(manager.pesquisaLista("serie", "a")));
		assertTrue(manager.pesquisaLista("serie", "a", true).isEmpty());
		// The name and value arrays pair up by position. Series "b" and number 3 leave only order
		// 3.
		assertEquals(asList(3L), numeros(manager.pesquisaLista(new String[] { "serie", "numero" }, new Object[] { "b", 3L })));
		// The cast to Object picks the single-value overload, and a null value matches the order
		// that has no client.
		assertEquals(asList(4L), numeros(manager.pesquisaLista("cliente", (Object) null)));
		// A collection value works as an in-list. Rows come back as 2, 3, not in the list's order
		// of 3, 2.
		assertEquals(asList(2L, 3L), numeros(manager.pesquisaLista("numero", asList(3L, 2L))));
		// The third argument orders by numero, so ACME's orders come as 1, 2 instead of their
		// insertion order 2, 1.
		assertEquals(asList(1L, 2L), numeros(manager.pesquisaLista("cliente", acme, "numero")));
		// pesquisaUnico finds the single row with number 3, and pesquisaId loads it again by its
		// id.
		assertEquals(Long.valueOf(3), manager.pesquisaId(manager.pesquisaUnico("numero", 3L).getId()).getNumero());

		// Series B gives 3 and 4; DIFERENTE on number 3 leaves only 4.
		assertEquals(Long.valueOf(4), manager.pesquisaUnico(new FiltroArg("serie", "B"), new FiltroArg("numero", 3L, FiltroArgType.DIFERENTE)).getNumero());
		// Two rows have series A, so pesquisaUnico throws instead of picking one.
		assertThrows(RegistroNaoEncontradoException.class, () -> manager.pesquisaUnico("serie", "A"));
		// existeUnico is true for number 3, which matches one row, and false for series A, which
		// matches two; existe is true for A.
		assertTrue(manager.existeUnico("numero", 3L));
		assertFalse(manager.existeUnico("serie", "A"));
		assertTrue(manager.existe("serie", "A"));
		assertFalse(manager.existe("serie", "Z"));
		// An unknown field name comes out of the container as EJBException, not as false.
		assertThrows(EJBException.class, () -> manager.existe("inexistente", "A"));
		assertEquals(Long.valueOf(2), manager.pesquisaCount(new FiltroArg("serie", "A")));
		// With no filter the count covers all four orders.
		assertEquals(Long.valueOf(4), manager.pesquisaCount());
		assertEquals(asList(1L, 2L, 3L, 4L), numeros(manager.listAll("numero")));
		// An empty entity with only serie set works as a query by example; the fields it leaves
		// unset do not narrow the result.
		PedidoEntity exemplo = new PedidoEntity();
		exemplo.setSerie("B");
		assertEquals(asList(3L, 4L), numeros(manager.pesquisa(exemplo)));

		// Statistics are switched on before the counter is read, so the single listAll call raises
		// the query count by exactly one.
		manager.ativaEstatisticasHibernate();
		Statistics estatisticas = manager.getSession().getSessionFactory().getStatistics();
		long consultas = estatisticas.getQueryExecutionCount();
		manager.listAll("numero");
		assertEquals(consultas + 1, estatisticas.getQueryExecutionCount());
		// The slowest-query report only has to run without failing while statistics are on; the
		// check after disabling uses the same Statistics object.
		manager.mostraQueryMaisLenta();
		manager.desativaEstatisticasHibernate();
		assertFalse(estatisticas.isStatisticsEnabled());
	}

	@Test
	public void pesquisaAnotadaPaginadaComCondicoesEOrdenacao() throws Exception {
		// The filter ids come from PedidoEntity's annotations. They include the nested
		// "cliente.nome" and the two class conditions, comCpf and valorMinimo.
		IPesquisa pesquisa = pesquisa();
		assertEquals(asList("cliente", "cliente.nome", "comCpf", "cpf", "entregues", "numero", "numeroAte", "serie", "serie1", "soComCpf", "valorMinimo"),
				pesquisa.filtros().keySet().stream().sorted().collect(Collectors.toList()));
		// inicio 1 and quantidade 2 skip the first row of 2, 1, 3, 4 and return 1, 3, while
		// getTotal still counts all four.
		pesquisa.setInicio(1);
		pesquisa.setQuantidade(2);
		IPaginacao<PedidoEntity> pagina = manager.pesquisa(pesquisa);
		assertEquals(4, pagina.getTotal());
		assertEquals(2, pagina.getQuantidade());
		assertEquals(asList(1L, 3L), numeros(pagina.getLista()));
		// Ignoring paging returns all four rows, even though the same object still holds inicio
		// and quantidade.
		assertEquals(asList(2L, 1L, 3L, 4L), numeros(manager.pesquisaIgnorandoPaginacao(pesquisa)));
		// a failed search (text in the number filter) is not an empty result
		assertThrows(EJBException.class, () -> manager.pesquisaIgnorandoPaginacao(pesquisaCom("numero", "dois")));
		// all the filters sit on row 0: row 1 is a gap and takes the whole width
		assertEquals(Integer.valueOf(12), pesquisa.quantidadeColunas("label.principal", 1));

		// The text "2" is accepted for numero here, while "dois" fails. Together with numeroAte 3
		// the two filters act as the range 2 to 3.
		pesquisa.adicionaConteudoPesquisaPorId("numero", "2");
		pesquisa.adicionaConteudoPesquisaPorId("numeroAte", 3);
		assertEquals(asList(2L, 3L), numeros(pesquisa));
		pesquisa.alteraCondicaoPesquisaPorId("numero", CondicaoPesquisaType.MAIOR);
		assertEquals(asList(3L), numeros(pesquisa));
		pesquisa.alteraCondicaoPesquisaPorId("numeroAte", CondicaoPesquisaType.MENOR);
		assertEquals(Collections.emptyList(), numeros(pesquisa));
		// After the contents are cleared, the list given to numero yields 1 and 4; DIFERENTE then
		// turns it into an exclusion, giving 2 and 3.
		pesquisa.limpaConteudosFiltro();
		pesquisa.adicionaListaConteudoPesquisaPorId("numero", asList(1L, 4L));
		assertEquals(asList(1L, 4L), numeros(pesquisa));
		pesquisa.alteraCondicaoPesquisaPorId("numero", CondicaoPesquisaType.DIFERENTE);
		assertEquals(asList(2L, 3L), numeros(pesquisa));

		// a related entity by id and by a field of it, a CPF given with its mask, a value by attribute
		assertEquals(asList(3L), numeros(pesquisaCom("cliente", beta.getId())));
		// "cm" matches part of "ACME" regardless of case, giving 2 and 1; the beta id above gives
		// only 3.
		assertEquals(asList(2L, 1L), numeros(pesquisaCom("cliente.nome", "cm")));
		assertEquals(asList(2L), numeros(pesquisaCom("cpf", "529.982.247-25")));
		// A fresh Pesquisa is built so that contents and conditions set earlier do not apply. The
		// value here is given by field type and attribute name, not by filter id.
		pesquisa = pesquisa();
		pesquisa.adicionaConteudoPesquisa(CampoType.VALOR, "valor", new BigDecimal("30.00"));
		assertEquals(asList(3L), numeros(pesquisa));

		// checkbox, combobox and the class conditions
		assertEquals(asList(2L), numeros(pesquisaCom("entregues", true)));
		// A checkbox set to true filters (only 2 is delivered or has a CPF). Set to false it adds
		// no filter and all four come back, rather than only the rows where the field is false.
		assertEquals(asList(2L, 1L, 3L, 4L), numeros(pesquisaCom("entregues", false)));
		assertEquals(asList(2L), numeros(pesquisaCom("soComCpf", true)));
		assertEquals(asList(2L, 1L, 3L, 4L), numeros(pesquisaCom("soComCpf", false)));
		// By default serie1 leaves out the series it is given, giving 3 and 4. With CONTEM, "a"
		// keeps the A orders.
		assertEquals(asList(3L, 4L), numeros(pesquisaCom("serie1", "A")));
		pesquisa = pesquisaCom("serie1", "a");
		pesquisa.alteraCondicaoPesquisaPorId("serie1", CondicaoPesquisaType.CONTEM);
		assertEquals(asList(2L, 1L), numeros(pesquisa));
		pesquisa = pesquisa();
		// A class condition applies only while it is active.
		pesquisa.ativaArchWhereJpa("comCpf");
		assertEquals(asList(2L), numeros(pesquisa));
		pesquisa.desativaArchWhereJpa("comCpf");
		// Active but with no parameter, valorMinimo still returns all four. With minimo 30 it
		// keeps 3 and 4 (values 30 and 40), so the bound includes 30.
		pesquisa.ativaArchWhereJpa("valorMinimo");
		assertEquals(4, numeros(pesquisa).size());
		pesquisa.adicionaConteudoArchWhereJpa("valorMinimo", Collections.singletonMap("minimo", new BigDecimal("30")));
		assertEquals(asList(3L, 4L), numeros(pesquisa));
		pesquisa.desativaArchWhereJpa("valorMinimo");
		assertEquals(4, numeros(pesquisa).size());

		// An explicit ordering replaces the insertion order; switching to descending on the same
		// field reverses it.
		pesquisa.ordenacaoCrescente("numero");
		assertEquals(asList(1L, 2L, 3L, 4L), numeros(pesquisa));
		pesquisa.ordenacaoDecrescente("numero");
		assertEquals(asList(4L, 3L, 2L, 1L), numeros(pesquisa));
		pesquisa = pesquisa();
		// The orderings apply in the order they were added: series B before A, then number
		// descending within each, giving 4, 3, 2, 1.
		pesquisa.ordenacaoDecrescente("serie");
		pesquisa.ordenacaoDecrescente("numero");
		assertEquals(asList(4L, 3L, 2L, 1L), numeros(pesquisa));
	}

	@Test
	public void consultaDeEntidadeCacheavelEhCacheavel() {
		// Cached marks the query cacheable for PedidoEntity but not for ClienteEntity, as the
		// unwrapped Hibernate queries show.
		Query pedidos = manager.getEntityManager().createQuery("FROM " + PedidoEntity.class.getName());
		Cached.saveQueryCached(PedidoEntity.class, pedidos);
		assertTrue(pedidos.unwrap(org.hibernate.query.Query.class).isCacheable());
		Query clientes = manager.getEntityManager().createQuery("FROM " + ClienteEntity.class.getName());
		Cached.saveQueryCached(ClienteEntity.class, clientes);
		assertFalse(clientes.unwrap(org.hibernate.query.Query.class).isCacheable());
	}

	/**
	 * Each call returns a new Pesquisa built from PedidoEntity, with no contents, conditions or
	 * ordering.
	 */
	private IPesquisa pesquisa() {
		IPesquisa pesquisa = new Pesquisa();
		pesquisa.adicionaAtributoPesquisa(PedidoEntity.class);
		return pesquisa;
	}

	private IPesquisa pesquisaCom(String id, Object conteudo) {
		IPesquisa pesquisa = pesquisa();
		pesquisa.adicionaConteudoPesquisaPorId(id, conteudo);
		return pesquisa;
	}

	/**
	 * Runs the search through the manager, so any paging set on the Pesquisa applies.
	 */
	private List<Long> numeros(IPesquisa pesquisa) throws RegistroNaoEncontradoException {
		return numeros(manager.pesquisa(pesquisa).getLista());
	}

	private static List<Long> numeros(Collection<PedidoEntity> pedidos) {
		return pedidos.stream().map(PedidoEntity::getNumero).collect(Collectors.toList());
	}
}
