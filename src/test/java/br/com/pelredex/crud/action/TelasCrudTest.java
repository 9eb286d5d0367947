/*
 * Drives the CRUD screen beans (facade, client list, client data form and product lookup) inside a
 * live container and a mocked JSF request, checking what each one leaves behind. Results are read
 * from session attributes, the response's Location header, PrimeFaces scripts, faces messages and
 * the database. The three clients and three products are created only by the first test to run and
 * kept in static fields, so every later test sees the same rows. Tests that move from screen to
 * screen call novaRequisicao between steps, so each step starts with an empty response, message
 * list and script list.
 */
package br.com.pelredex.crud.action;

import static org.junit.Assert.*;

import br.com.pelredex.app.*;
import br.com.pelredex.constants.Constants;
import br.com.pelredex.crud.entity.IBaseEntity;
import br.com.pelredex.crud.pesquisa.FiltroArg;
import br.com.pelredex.crud.pesquisa.IPesquisa;
import br.com.pelredex.crud.pesquisa.Pesquisa;
import br.com.pelredex.exception.RegistroNaoEncontradoException;
import br.com.pelredex.type.AcaoType;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIOutput;
import javax.faces.component.behavior.AjaxBehavior;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.enterprise.inject.Instance;
import javax.inject.Inject;
import javax.sql.DataSource;

import org.apache.myfaces.test.mock.MockedJsfTestContainer;
import org.apache.openejb.jee.EjbJar;
import org.apache.openejb.junit.ApplicationComposerRule;
import org.apache.openejb.testing.Classes;
import org.apache.openejb.testing.Module;
import org.hibernate.annotations.Where;
import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.primefaces.context.DefaultRequestContext;
import org.primefaces.context.RequestContext;
import org.primefaces.event.SelectEvent;
import org.primefaces.event.UnselectEvent;
import org.primefaces.model.SortOrder;

/**
 * The facade and the list, data and lookup screens of the application, injected by the container
 * (OpenEJB, CDI, JPA over H2), driven inside a mocked JSF request; one container for the class.
 */
public class TelasCrudTest {

	/**
	 * Adds the product entity and the screen beans to the base container. The Instance handles let
	 * a test ask CDI for a bean at the moment a screen would, so a bean obtained later sees
	 * session state stored by an earlier one.
	 */
	public static class TelasCrud extends Container {
		@Inject
		Instance<ClienteFachada> fachadas;
		@Inject
		Instance<ClienteListaAction> listas;
		@Inject
		Instance<ClienteDadosAction> dados;
		@Inject
		Instance<ProdutoSelecaoAction> selecoes;
		/**
		 * Used to insert fixtures and to check database state directly, without going through the
		 * screens.
		 */
		@EJB
		IClienteManager manager;
		/**
		 * Plain JDBC access to the container's "db" data source, used for the product fixture
		 * rows.
		 */
		@Resource(name = "db")
		DataSource banco;

		@Override
		protected Class<?>[] entidades() {
			// Arrays.asList has a fixed size, so the base list is copied into an ArrayList before
			// adding; add on the fixed list would throw UnsupportedOperationException.
			List<Class<?>> entidades = new ArrayList<>(Arrays.asList(super.entidades()));
			entidades.add(ProdutoEntity.class);
			return entidades.toArray(new Class<?>[0]);
		}

		@Module
		@Classes(cdi = true, value = { ClienteFachada.class, ClienteListaAction.class, ClienteDadosAction.class,
				ProdutoManager.class, ProdutoFachada.class, ProdutoSelecaoAction.class })
		public EjbJar telas() {
			return new EjbJar();
		}
	}

	/** An entity whose class carries {@code @Where}: deleting it is a logical delete. */
	@Where(clause = "dh_exclusao IS NULL")
	public static class ClienteInativavel extends ClienteEntity {
		private static final long serialVersionUID = 1L;
	}

	/**
	 * A class rule builds the container once for the whole class; getInstance hands back the
	 * TelasCrud whose fields the container injected.
	 */
	@ClassRule
	public static final ApplicationComposerRule APP = new ApplicationComposerRule(new TelasCrud());

	/**
	 * Static so the fixture outlives the per-test instance of this class; a null acme means the
	 * fixture has not been created yet.
	 */
	private static ClienteEntity acme;
	private static ClienteEntity beta;
	private static ClienteEntity fixo;

	private TelasCrud app;
	private MockedJsfTestContainer jsf;

	@Before
	public void inicia() throws Exception {
		// Each test gets a fresh mocked JSF environment, but the container and its database are
		// shared.
		app = APP.getInstance(TelasCrud.class);
		jsf = new MockedJsfTestContainer();
		jsf.setUpAll();
		novaRequisicao();
		// Fixtures are inserted only once because the database survives between tests; inserting
		// again would repeat the client codes and names.
		if (acme == null) {
			acme = cliente(1, "ACME", "11.222.333/0001-81");
			beta = cliente(2, "BETA", null);
			fixo = cliente(3, "FIXO GAMA", "11.444.777/0001-61");
			try (Connection c = app.banco.getConnection()) {
				// The products get explicit ids 1 to 3 and codes P1 to P3, which the lookup test
				// relies on.
				c.createStatement().executeUpdate("insert into tb_produto (id_produto, cd_produto, ds_produto) values "
						+ "(1, 'P1', 'Martelo'), (2, 'P2', 'Prego'), (3, 'P3', 'Serrote')");
			}
		}
	}

	@After
	public void termina() {
		// Discards the mocked JSF environment so the next test's inicia starts from a new one.
		jsf.tearDownAll();
	}

	/**
	 * Ends the current request and starts a new one, which clears the response headers and faces
	 * messages. A fresh PrimeFaces RequestContext is then bound to the new FacesContext, so
	 * scripts queued in an earlier request cannot reach later assertions.
	 */
	private void novaRequisicao() {
		jsf.endRequest();
		jsf.startRequest();
		RequestContext.setCurrentInstance(new DefaultRequestContext(jsf.getFacesContext()), jsf.getFacesContext());
	}

	private List<String> scripts() {
		// The JavaScript calls the screens queued on the current request, such as the toastr and
		// sucesso calls checked below.
		return RequestContext.getCurrentInstance().getScriptsToExecute();
	}

	private Object sessao(String chave) {
		// Reads an attribute from the session of the current mocked request.
		return jsf.getRequest().getSession().getAttribute(chave);
	}

	private static List<String> nomes(List<?> clientes) {
		// Every element must be a ClienteEntity, or the cast throws ClassCastException.
		return clientes.stream().map(c -> ((ClienteEntity) c).getNome()).collect(Collectors.toList());
	}

	private ClienteEntity cliente(int codigo, String nome, String cnpj) throws Exception {
		ClienteEntity c = new ClienteEntity(codigo, nome, cnpj);
		// After inclui the entity carries its generated id, which the tests read through getId.
		app.manager.inclui(c);
		return c;
	}

	@Test
	public void fachadaIncluiAlteraExcluiEGuardaEntidadeEAcaoNaSessao() throws Exception {
		ClienteFachada fachada = app.fachadas.get();
		// Starts from a blank entity; inclui then fills in its id.
		fachada.criaInstanciaEntidade();
		fachada.getEntidade().setCodigo(10);
		fachada.getEntidade().setNome("DELTA");
		fachada.inclui();
		Long id = fachada.getEntidade().getId();
		assertNotNull(id);

		// Reloads the row by id, so altera works on the persisted state.
		fachada.carregaEntidadePeloId(id);
		fachada.getEntidade().setNome("DELTA DOIS");
		fachada.altera();
		assertEquals("DELTA DOIS", fachada.pesquisaId(id).getNome());

		// another facade of the same class, as the next screen gets it, sees what this one stored
		fachada.salvaEntidadeSessao();
		// The action goes to the session along with the entity, so the second facade reads
		// ALTERACAO.
		fachada.mudaParaAcaoAlteracao();
		ClienteFachada outra = app.fachadas.get();
		outra.carregaEntidadeSessao();
		assertEquals(id, outra.getEntidade().getId());
		assertEquals(AcaoType.ALTERACAO, outra.acaoAtual());
		// Changing the action on one facade changes what the other reports, because both read it
		// from the session.
		fachada.mudaParaAcaoExclusao();
		assertEquals(AcaoType.EXCLUSAO, outra.acaoAtual());
		// When the entity's class carries @Where, the exclusion action becomes EXCLUSAO_LOGICA
		// instead of EXCLUSAO.
		fachada.setEntidade(new ClienteInativavel());
		fachada.mudaParaAcaoExclusao();
		assertEquals(AcaoType.EXCLUSAO_LOGICA, outra.acaoAtual());

		// Cloning drops the id and keeps the other fields, so gravar would insert a new row.
		outra.clonaEntidade();
		assertNull(outra.getEntidade().getId());
		assertEquals("DELTA DOIS", outra.getEntidade().getNome());

		assertEquals(id, fachada.pesquisaCodigoLookup(10).getId());
		// A null code returns null, while an unknown code such as 999 throws
		// RegistroNaoEncontradoException.
		assertNull(fachada.pesquisaCodigoLookup(null));
		try {
			fachada.pesquisaCodigoLookup(999);
			fail();
		} catch (RegistroNaoEncontradoException esperado) {
		}
		assertTrue(fachada.existe("nome", "DELTA DOIS"));
		assertEquals(id, fachada.pesquisaUnico(new FiltroArg("codigo", 10)).getId());
		long total = fachada.totalEntidade();
		// The unpaged search returns every row, so its size matches the count.
		assertEquals(total, fachada.pesquisaIgnorandoPaginacao().size());
		// the application's facade orders its lists by name
		fachada.preencheDataModelLista();
		// A page of 50 holds every client in this fixture, so the loaded names can be compared
		// with the whole table.
		List<String> nomes = nomes(fachada.getLista().load(0, 50, null, null, null));
		assertEquals(total, nomes.size());
		List<String> ordenados = new ArrayList<>(nomes);
		Collections.sort(ordenados);
		assertEquals(ordenados, nomes);

		// At this point the facade holds a bare ClienteInativavel, so a persisted client is loaded
		// before excluding.
		fachada.setEntidade(outra.pesquisaId(id));
		fachada.exclui();
		assertFalse(fachada.existe("codigo", 10));
	}

	@Test
	public void listaRestauraPesquisaMontaMenusEChamaTelas() throws Exception {
		// the last search of this screen, saved in the session, has a code filter the screen does not allow
		Pesquisa salva = new Pesquisa();
		salva.adicionaAtributoPesquisa(ClienteEntity.class);
		salva.adicionaConteudoPesquisaPorId("nome", "CM");
		salva.adicionaConteudoPesquisaPorId("codigo", 2);
		salva.salvaUltimaPesquisa(ClienteListaAction.class);

		// The bean restores the saved search when it is created. Only "nome" is a screen filter,
		// so the code filter 2 is dropped. "CM" then matches ACME but neither BETA nor FIXO GAMA.
		ClienteListaAction lista = app.listas.get();
		assertEquals(Collections.singleton("nome"), lista.getFiltrosTela().keySet());
		assertEquals(Arrays.asList("ACME"), nomes(lista.getLista().load(0, 10, null, null, null)));
		lista.getFiltrosTela().get("nome").setConteudo("ET");
		// pesquisa saves the changed filter to the session, so a newly obtained list bean comes
		// back with "ET".
		lista.pesquisa();
		assertEquals(Arrays.asList("BETA"), nomes(lista.getLista().load(0, 10, null, null, null)));
		assertEquals("ET", app.listas.get().getFiltrosTela().get("nome").getConteudo());

		// Menu order matters because the items below are read by index.
		assertEquals(Arrays.asList("chamaTelaClone", "chamaTelaAlteracao", "chamaTelaConsulta", "chamaTelaExclusao", "marca", "ficha"),
				lista.getMenuAcoesMenuArch().stream().map(ItemMenuArch::getAction).collect(Collectors.toList()));
		// Item 4 ("marca") carries its own label and is hidden, and item 5 is a report item.
		ItemMenuArch marca = lista.getMenuAcoesMenuArch().get(4);
		assertEquals("Confirmar", marca.getValue());
		assertFalse(marca.isRendered());
		assertTrue(lista.getMenuAcoesMenuArch().get(5).isReport());
		assertEquals("atualiza", lista.getMenuAcoesSelecionados().get(0).getAction());

		// Dispatches by action name with the row, and the list records the row it received in
		// marcado.
		lista.processaMetodoActionMenuArch("marca", acme);
		assertEquals(acme, lista.marcado);
		// The added "atualiza" item lands at index 6 and is dispatched without a row; each call
		// adds one to atualizacoes.
		ItemMenuArchBuilder construtor = new ItemMenuArchBuilder();
		construtor.build("Atualizar");
		lista.getMenuAcoesMenuArch().add(construtor.withAction("atualiza"));
		lista.processaMetodoActionMenuArch(lista.getMenuAcoesMenuArch().get(6).getAction());
		assertEquals(1, lista.atualizacoes);
		// Render checks call the named method with the row: temCnpj is true for ACME, which has a
		// CNPJ, and false for BETA, whose CNPJ is null. An unknown name gives false, and an empty
		// name gives true.
		assertTrue(lista.processaMetodoAvaliacaoRenderMenuArch("temCnpj", acme));
		assertFalse(lista.processaMetodoAvaliacaoRenderMenuArch("temCnpj", beta));
		assertFalse(lista.processaMetodoAvaliacaoRenderMenuArch("inexistente", acme));
		assertTrue(lista.processaMetodoAvaliacaoRenderMenuArch("", acme));
		// The report action returns a file named after the action, while an unknown download
		// action returns null.
		assertEquals("ficha.txt", lista.processaMetodoActionMenuArchRelatorio("ficha", acme).getName());
		assertNull(lista.processaMetodoActionMenuArchDownload("inexistente", acme));

		// Redirects to the data page and stores the row and the ALTERACAO action in the session,
		// where the next screen's facade picks them up.
		lista.chamaTelaAlteracao(acme);
		assertEquals("clienteDados.jsf", jsf.getResponse().getHeader("Location"));
		ClienteFachada proxima = app.fachadas.get();
		proxima.carregaEntidadeSessao();
		assertEquals(acme.getId(), proxima.getEntidade().getId());
		assertEquals(AcaoType.ALTERACAO, proxima.acaoAtual());

		novaRequisicao();
		// Inclusion stores no entity, only the INCLUSAO action.
		lista.chamaTelaInclusao();
		assertEquals("clienteDados.jsf", jsf.getResponse().getHeader("Location"));
		proxima.carregaEntidadeSessao();
		assertNull(proxima.getEntidade());
		assertEquals(AcaoType.INCLUSAO, proxima.acaoAtual());

		novaRequisicao();
		// Without inclusion permission there is no redirect; the refusal comes back as a toastr
		// error script.
		lista.permiteInclusao = false;
		assertFalse(lista.habilitaInclusao());
		lista.chamaTelaInclusao();
		assertNull(jsf.getResponse().getHeader("Location"));
		assertTrue(scripts().get(0), scripts().get(0).contains("toastr.error('Incluir - Permissão negada'"));

		// a client is deleted physically: the deactivation permission is not needed for it
		novaRequisicao();
		// ClienteEntity has no @Where, so the action is a physical EXCLUSAO and only the exclusion
		// permission counts.
		lista.permiteDesativacao = false;
		lista.chamaTelaExclusao(beta);
		assertEquals("clienteDados.jsf", jsf.getResponse().getHeader("Location"));
		assertEquals(AcaoType.EXCLUSAO, proxima.acaoAtual());

		// Each row selection adds a faces message, in call order; the selection message's detail
		// is the row id.
		lista.onRowSelect(new SelectEvent(new UIOutput(), new AjaxBehavior(), acme));
		lista.onRowUnselect(new UnselectEvent(new UIOutput(), new AjaxBehavior(), beta));
		List<FacesMessage> mensagens = jsf.getFacesContext().getMessageList();
		assertEquals("ID Marcado", mensagens.get(0).getSummary());
		assertEquals(acme.getId().toString(), mensagens.get(0).getDetail());
		assertEquals("ID Desmarcado", mensagens.get(1).getSummary());
	}

	@Test
	public void dadosPreparaEntidadeMostraBotoesEGravaPorAcao() throws Exception {
		ClienteFachada fachada = app.fachadas.get();
		// The action is stored before the data bean is obtained, so the bean prepares a new,
		// unsaved entity for inclusion.
		fachada.mudaParaAcaoInclusao();
		ClienteDadosAction dados = app.dados.get();
		ClienteEntity novo = dados.getEntidade();
		assertNull(novo.getId());
		assertTrue(dados.isMostraBotaoGravar() && dados.isMostraBotaoCancelar());
		assertFalse(dados.isMostraBotaoExcluir() || dados.isBloqueiaCampos() || dados.isBloqueiaMestre());
		assertEquals("Gravar", dados.getDescricaoBotaoGravar());
		novo.setCodigo(20);
		novo.setNome("EPSILON");
		// A successful save inserts the row, queues a sucesso script pointing to the list page,
		// and stores the return page and button label in the session.
		dados.processamentoBotaoGravar();
		assertNotNull(novo.getId());
		assertTrue(scripts().get(0), scripts().get(0).startsWith("sucesso('clienteLista.jsf', 'Procedimento realizado com sucesso'"));
		assertEquals("clienteLista.jsf", sessao(Constants.SESSAO_PAGINA_VOLTAR));
		assertEquals("Confirmar", sessao(Constants.SESSAO_BOTAO_PAGINA_SUCESSO));

		// a clone keeps the name, which @Exclusivo refuses: the errors go to the page header
		novaRequisicao();
		// The session entity is now the saved EPSILON row, so the clone copies it without its id.
		fachada.salvaEntidadeSessao(novo);
		fachada.mudaParaAcaoClone();
		dados = app.dados.get();
		assertNull(dados.<ClienteEntity>getEntidade().getId());
		assertEquals("EPSILON", dados.<ClienteEntity>getEntidade().getNome());
		dados.processamentoBotaoGravar();
		assertTrue(scripts().get(0), scripts().get(0).contains("toastr.error('" + "Já existe um registro com"));

		novaRequisicao();
		// The session still holds the EPSILON row, so this alteration edits it; the result is
		// checked through the manager.
		fachada.mudaParaAcaoAlteracao();
		dados = app.dados.get();
		dados.<ClienteEntity>getEntidade().setNome("EPSILON DOIS");
		dados.processamentoBotaoGravar();
		assertEquals("EPSILON DOIS", app.manager.pesquisaId(novo.getId()).getNome());

		novaRequisicao();
		// Query mode shows only the back button and locks both the fields and the master entity.
		fachada.mudaParaAcaoConsulta();
		dados = app.dados.get();
		assertTrue(dados.isMostraBotaoVoltar() && dados.isBloqueiaCampos() && dados.isBloqueiaMestre());
		assertFalse(dados.isMostraBotaoGravar() || dados.isMostraBotaoCancelar());

		// the application's rule refuses to delete a "FIXO" client
		novaRequisicao();
		// The fixed client goes to the session with the EXCLUSAO action, which also relabels the
		// save button to "Excluir".
		fachada.setEntidade(fixo);
		fachada.salvaEntidadeSessao();
		fachada.mudaParaAcaoExclusao();
		dados = app.dados.get();
		assertEquals("Excluir", dados.getDescricaoBotaoGravar());
		assertTrue(dados.isMostraBotaoExcluir() && dados.isBloqueiaCampos());
		dados.processamentoBotaoGravar();
		assertTrue(scripts().get(0), scripts().get(0).contains("Cliente fixo"));
		assertNotNull(app.manager.pesquisaId(fixo.getId()));

		novaRequisicao();
		// The action is still EXCLUSAO from the earlier step, so saving this reloaded row deletes
		// it.
		fachada.salvaEntidadeSessao(app.manager.pesquisaId(novo.getId()));
		dados = app.dados.get();
		dados.processamentoBotaoGravar();
		assertNull(app.manager.pesquisaId(novo.getId()));

		novaRequisicao();
		// Cancel redirects back to the list page.
		dados.processamentoBotaoCancelar();
		assertEquals("clienteLista.jsf", jsf.getResponse().getHeader("Location"));
	}

	@Test
	public void selecaoPesquisaSelecionaEBuscaPeloCodigo() throws Exception {
		ProdutoSelecaoAction selecao = app.selecoes.get();
		// The lookup screen filters only by code and shows the code as its first column.
		assertEquals(Collections.singleton("codigo"), selecao.getFiltrosTela().keySet());
		assertEquals("codigo", selecao.getListaColunasDataTable().get(0).getAtributo());
		// Filtering by P2 finds only the product "Prego".
		selecao.adicionaConteudoPesquisaPorId("codigo", "P2");
		selecao.pesquisa();
		List<ProdutoEntity> achados = (List<ProdutoEntity>) selecao.getLista().load(0, 10, null, null, null);
		assertEquals("Prego", achados.get(0).getDescricao());
		assertEquals(1, achados.size());
		// A null code clears the filter, so all three products come back.
		selecao.adicionaConteudoPesquisaPorId("codigo", null);
		selecao.pesquisa();
		DataModel<?, ?> modelo = selecao.getLista();
		// The loaded page is wrapped into the model, so getRowCount and getWrappedData below work
		// on it.
		modelo.setPageSize(10);
		modelo.setWrappedData(modelo.load(0, 10, null, null, null));
		assertEquals(3, modelo.getRowCount());

		// Selecting a row copies its code and description into the lookup fields; clearLookup then
		// resets the code to null and the description to an empty string.
		selecao.selecionaRegistroTable(modelo.getWrappedData().get(0));
		assertEquals("P1", selecao.getCodigoLookup());
		assertEquals("Martelo", selecao.getDescricaoLookup());
		selecao.clearLookup();
		assertNull(selecao.getCodigoLookup());
		assertEquals("", selecao.getDescricaoLookup());
		selecao.setCodigoLookup("P2");
		selecao.pesquisaCodigoLookup();
		assertEquals("Prego", selecao.getDescricaoLookup());
		// An unknown code leaves no single result but keeps the typed code in the field.
		selecao.setCodigoLookup("X9");
		selecao.pesquisaCodigoLookup();
		assertNull(selecao.getUnicoRetorno());
		assertEquals("X9", selecao.getCodigoLookup());

		selecao.filtrarSelecao();
		assertFalse(selecao.isFiltroUnico());
		// Select-all checks all three products. Unchecking one through marcarSelecionado turns
		// select-all off.
		selecao.setSelecionarTodos(true);
		selecao.selecionarTodosSelecionado();
		assertEquals(3, selecao.getListaSelecionados().size());
		IBaseEntity desmarcado = selecao.getListaSelecionados().get(0);
		desmarcado.setSelecionado(false);
		selecao.marcarSelecionado(desmarcado);
		assertFalse(selecao.isSelecionarTodos());
		// Only checked rows move to the return list (2 of 3), and the selected list is emptied.
		selecao.selecionaRegistroChecadoTable();
		assertEquals(2, selecao.getListaRetorno().size());
		assertFalse(selecao.getListaRetorno().contains(desmarcado));
		assertTrue(selecao.getListaSelecionados().isEmpty());
		selecao.marcarSelecionado(selecao.getListaRetorno().get(0));
		// limpaLista empties the selected list and unchecks the entities it held.
		selecao.limpaLista();
		assertTrue(selecao.getListaSelecionados().isEmpty());
		assertFalse(selecao.getListaRetorno().get(0).isSelecionado());
	}

	@Test
	public void dataModelPaginaOrdenaEColunasSaemDasAnotacoes() throws Exception {
		IPesquisa pesquisa = new Pesquisa();
		pesquisa.adicionaAtributoPesquisa(ClienteEntity.class);
		// The model pages through the manager using the given search, and the tests below change
		// that search in place.
		DataModel<ClienteEntity, IPesquisa> modelo = new DataModel<>(app.manager, pesquisa);
		long total = app.manager.pesquisaCount();
		// The page holds 2 rows sorted by name descending, while getRowCount reports every row of
		// the search, not the page size.
		List<ClienteEntity> pagina = modelo.load(0, 2, "nome", SortOrder.DESCENDING, null);
		assertEquals(2, pagina.size());
		assertEquals(total, modelo.getRowCount());
		assertTrue(pagina.get(0).getNome().compareTo(pagina.get(1).getNome()) > 0);
		// Offset total - 1 returns only the last row. Its row key is its id, and getRowData finds
		// it by the id text; "-1" finds nothing.
		ClienteEntity ultimo = modelo.load((int) total - 1, 2, null, null, null).get(0);
		assertEquals(ultimo.getId(), modelo.getRowKey(ultimo));
		assertEquals(ultimo, modelo.getRowData(ultimo.getId().toString()));
		assertNull(modelo.getRowData("-1"));
		// a search that fails (text in the code filter) shows no rows, not the previous search's
		pesquisa.adicionaConteudoPesquisaPorId("codigo", "abc");
		// The failed search also resets the count and the rows the model can find by key.
		assertTrue(modelo.load(0, 2, null, null, null).isEmpty());
		assertEquals(0, modelo.getRowCount());
		assertNull(modelo.getRowData(ultimo.getId().toString()));

		List<ClienteEntity> clientes = new ArrayList<>(Arrays.asList(acme, beta));
		// ACME's CNPJ is set and BETA's is null, so BETA sorts first ascending and ACME first
		// descending. An unknown attribute makes the comparator throw a RuntimeException.
		clientes.sort(new LazySorter<>("cnpj", SortOrder.ASCENDING));
		assertEquals(beta, clientes.get(0));
		clientes.sort(new LazySorter<>("cnpj", SortOrder.DESCENDING));
		assertEquals(acme, clientes.get(0));
		try {
			clientes.sort(new LazySorter<>("inexistente", SortOrder.ASCENDING));
			fail();
		} catch (RuntimeException esperado) {
		}

		// Titles and styles come from the entity's annotations, in the entity's column order:
		// code, name, CNPJ.
		ColunasLista colunas = ColunasLista.cria(ClienteEntity.class);
		assertEquals(Arrays.asList("Código", "Nome", "CNPJ"), colunas.stream().map(IColunaLista::getTitulo).collect(Collectors.toList()));
		assertEquals("text-align:right; width:50px", colunas.get(0).getStyle());
		assertEquals("text-align:left", colunas.get(1).getStyle());
		// The list screen defines its own columns, here name before code.
		assertEquals(Arrays.asList("nome", "codigo"),
				app.listas.get().getListaColunasDataTable().stream().map(IColunaLista::getAtributo).collect(Collectors.toList()));
	}
}
