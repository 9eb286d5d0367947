/*
 * Drives the JSF scope helpers, the JavaScript and template helpers, UserUtils, UtilAction, the
 * base Action and the Jasper report output inside a MyFaces mock container. A fresh container is
 * set up before and torn down after each test, and novaRequisicao swaps in a clean request,
 * response and PrimeFaces RequestContext whenever a step needs a new response. Results are read
 * back from the mock response headers and body, from scripts queued on the RequestContext, and
 * from the JSF scopes. The report is compiled once per class and reused by the report test.
 */
package br.com.pelredex.util;

import static org.junit.Assert.*;

import br.com.pelredex.app.ClienteEntity;
import br.com.pelredex.crud.action.Action;
import br.com.pelredex.crud.action.UtilAction;
import br.com.pelredex.crud.entity.IUsuario;
import br.com.pelredex.crud.util.UserUtils;
import br.com.pelredex.type.ArquivoType;
import br.com.pelredex.type.CampoType;
import br.com.pelredex.type.SaidaNavegadorType;

import java.io.File;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.el.ELProcessor;
import javax.faces.application.FacesMessage;

import net.sf.jasperreports.engine.JasperCompileManager;

import org.apache.myfaces.test.mock.MockServletOutputStream;
import org.apache.myfaces.test.mock.MockedJsfTestContainer;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.primefaces.context.DefaultRequestContext;
import org.primefaces.context.RequestContext;

/**
 * The JSF and session helpers, the base Action and the Jasper reports, inside a mocked JSF request.
 */
public class JsfUtilsTest {

	/**
	 * The compiled report, written next to its .jrxml source in the test resources output so the
	 * report test can load or copy it.
	 */
	private static File jasper;

	/**
	 * Also handed to the servlet context as its temporary directory, so files placed here are seen
	 * as the application's.
	 */
	@Rule
	public TemporaryFolder temporario = new TemporaryFolder();

	private MockedJsfTestContainer jsf;

	/**
	 * An Action with no overridden members, so each test exercises inherited behaviour.
	 */
	private final Action action = new Action() {
		private static final long serialVersionUID = 1L;
	};

	/**
	 * Two rows that feed the report's data source.
	 */
	private final List<ClienteEntity> clientes = Arrays.asList(new ClienteEntity(1, "ACME", null), new ClienteEntity(2, "BETA", null));

	@BeforeClass
	public static void compilaRelatorio() throws Exception {
		File fonte = new File(JsfUtilsTest.class.getResource("/relatorios/clientes.jrxml").toURI());
		jasper = new File(fonte.getParentFile(), "clientes.jasper");
		// Compiling from the XML source at run time keeps the .jasper file in step with it.
		JasperCompileManager.compileReportToFile(fonte.getPath(), jasper.getPath());
	}

	@Before
	public void inicia() {
		// A new container per test keeps scopes and responses from leaking between tests.
		jsf = new MockedJsfTestContainer();
		jsf.setUpAll();
		// This is the servlet-standard key for the context temporary directory; pointing it at the
		// JUnit folder lets the report lookup find files written here.
		jsf.getServletContext().setAttribute("javax.servlet.context.tempdir", temporario.getRoot());
		novaRequisicao();
	}

	@After
	public void termina() {
		jsf.tearDownAll();
	}

	private void novaRequisicao() {
		// Ends the current request before starting another, so the next step gets an empty
		// response and a new FacesContext.
		jsf.endRequest();
		jsf.startRequest();
		// PrimeFaces scripts and callback params live on the RequestContext, which must be bound
		// to the new FacesContext or they would go to the old request.
		RequestContext.setCurrentInstance(new DefaultRequestContext(jsf.getFacesContext()), jsf.getFacesContext());
	}

	private List<String> scripts() {
		return RequestContext.getCurrentInstance().getScriptsToExecute();
	}

	private byte[] corpo() throws Exception {
		// Everything written to the mock response so far.
		return ((MockServletOutputStream) jsf.getResponse().getOutputStream()).content();
	}

	private boolean erroMostrado() {
		// Failures reach the user through a toastr.error script rather than an exception, so this
		// is how the tests detect them.
		return scripts().toString().contains("toastr.error");
	}

	private String inicio(int tamanho) throws Exception {
		// ISO-8859-1 maps each byte to one char, so binary file signatures can be compared as
		// strings.
		return new String(corpo(), 0, tamanho, StandardCharsets.ISO_8859_1);
	}

	@Test
	public void jsfUtilsGuardaAtributosRedirecionaEBaixaArquivo() throws Exception {
		// Each scope round-trips its value; the typed getters return it as the given class.
		JsfUtils.setAtributoAplicacao("a", 1);
		assertEquals(1, (int) JsfUtils.getAtributoAplicacao("a"));
		assertEquals(Integer.valueOf(1), JsfUtils.getAtributoAplicacao(Integer.class, "a"));
		JsfUtils.setAtributoSessao("s", "x");
		assertEquals("x", JsfUtils.getAtributoSessao("s"));
		assertEquals("x", JsfUtils.getAtributoSessao(String.class, "s"));
		JsfUtils.removeAtributoSessao("s");
		assertNull(JsfUtils.getAtributoSessao("s"));
		JsfUtils.setAtributoRequisicao("r", 2L);
		assertEquals(2L, (long) JsfUtils.getAtributoRequisicao("r"));
		JsfUtils.setAtributoFlash("f", 3);
		assertEquals(3, JsfUtils.getAtributoFlash("f"));
		jsf.getRequest().addParameter("p", "v");
		assertEquals("v", JsfUtils.getParametroRequisicao("p"));
		// getAtributo also finds a plain request parameter.
		assertEquals("v", JsfUtils.getAtributo("p"));
		jsf.getRequest().setContextPath("/app");
		assertEquals("/app", JsfUtils.getContextPath());
		assertEquals("/app", action.getContextoAplicacao());

		// The relative target goes into Location as given.
		JsfUtils.redireciona("outra.jsf");
		assertEquals("outra.jsf", jsf.getResponse().getHeader("Location"));

		// The redirect has already set up the response, so the download gets a clean one.
		novaRequisicao();
		File arquivo = temporario.newFile();
		Files.write(arquivo.toPath(), "conteudo".getBytes());
		// The content type follows ArquivoType.TXT, the file name is quoted in an attachment
		// disposition, the bytes are copied as they are, and the response is marked complete so
		// JSF renders nothing after it.
		JsfUtils.downloadArquivo(arquivo, "dados.txt", ArquivoType.TXT);
		assertEquals("text/plain", jsf.getResponse().getContentType());
		assertEquals("attachment;filename=\"dados.txt\"", jsf.getResponse().getHeader("Content-Disposition"));
		assertArrayEquals("conteudo".getBytes(), corpo());
		assertTrue(jsf.getFacesContext().getResponseComplete());

		novaRequisicao();
		// A missing file sets no header and shows an error toast instead of throwing.
		JsfUtils.downloadArquivo(new File(temporario.getRoot(), "falta.txt"), "falta.txt", ArquivoType.TXT);
		assertNull(jsf.getResponse().getHeader("Content-Disposition"));
		assertTrue(erroMostrado());
	}

	@Test
	public void userUtilsPrefereUsuarioDaSessao() {
		IUsuario daAplicacao = usuario();
		IUsuario daSessao = usuario();
		// No user at first; once an application-context user is saved, a session user takes
		// priority, while the application one stays reachable on its own.
		assertNull(UserUtils.userSessionOrContextApplication());
		assertFalse(UserUtils.existsUserSessionApplication());
		UserUtils.saveUserContextApplication(daAplicacao);
		assertSame(daAplicacao, UserUtils.userSessionOrContextApplication());
		assertTrue(UserUtils.existsUserSessionApplication());
		UserUtils.saveUserSession(daSessao);
		assertSame(daSessao, UserUtils.userSessionOrContextApplication());
		assertSame(daAplicacao, UserUtils.userContextApplication());
	}

	private static IUsuario usuario() {
		// A proxy answering null to every method is enough, since only identity is compared.
		return (IUsuario) Proxy.newProxyInstance(IUsuario.class.getClassLoader(), new Class<?>[] { IUsuario.class }, (p, m, a) -> null);
	}

	@Test
	public void javaScriptETemplateMandamScriptsEMarcas() {
		// The quote in the message is escaped for the JavaScript string, and
		// hideMessageProcess(true) is queued right after it.
		JavaScriptUtils.showMessageHeaderError("Título", "it's");
		assertEquals(Arrays.asList("$('.toast').hide('slow', function() { $(this).remove(); }); toastr.error('it\\'s' , 'Título');",
				"hideMessageProcess(true)"), scripts());
		JavaScriptUtils.showMessageBodySuccessRedirect("lista.jsf");
		// Scripts accumulate within one request, so the later messages land at indexes 2 and 3.
		assertEquals("sucesso('lista.jsf', 'Procedimento realizado com sucesso', '', 'Cancelado', 'Voltar para o sistema')", scripts().get(2));
		JavaScriptUtils.showMessageBodyWarning();
		assertEquals("advertenciaSemRedirecionar('Advertência', 'Procedimento realizado com advertência', 'Cancelado', 'Voltar para o sistema')", scripts().get(3));
		action.addCallbackParam("ok", true);
		assertEquals(true, RequestContext.getCurrentInstance().getCallbackParams().get("ok"));

		TemplateUtils.hideMenuBarLeft();
		TemplateUtils.showMenuBarTop();
		TemplateUtils.hideBottomBarTop();
		// Hiding the left bar stores true and showing the top bar stores false in the session;
		// after these calls the three application flags below are also true.
		assertEquals(true, JsfUtils.getAtributoSessao("hideMenuBarLeft"));
		assertEquals(false, JsfUtils.getAtributoSessao("hideMenuBarTop"));
		for (String marca : new String[] { "hideWelcome", "hideSpeaker", "hideMessage" }) {
			assertEquals(true, JsfUtils.getAtributoAplicacao(marca));
		}
	}

	@Test
	public void utilActionFormataColunasEMensagens() {
		UtilAction util = new UtilAction();
		assertEquals("", util.formataColuna(CampoType.NOME, null));
		assertEquals("11.222.333/0001-81", util.formataColuna(CampoType.CNPJ, "11222333000181"));
		assertEquals("1.234,50", util.formataColuna(CampoType.VALOR, new BigDecimal("1234.5")));
		// VALOR accepts a double as well as a BigDecimal, printed with two decimals.
		assertEquals("12,50", util.formataColuna(CampoType.VALOR, 12.5));
		assertEquals("1.234", util.formataColuna(CampoType.QUANTIDADE, 1234));
		assertEquals("15/03/2024", util.formataColuna(CampoType.DATA, new GregorianCalendar(2024, 2, 15, 10, 30).getTime()));
		assertEquals("15/03/2024 10:30", util.formataColuna(CampoType.DATA_HORA, new GregorianCalendar(2024, 2, 15, 10, 30).getTime()));
		// DATA accepts both java.util.Date and LocalDate.
		assertEquals("15/03/2024", util.formataColuna(CampoType.DATA, LocalDate.of(2024, 3, 15)));
		assertEquals("ACME", util.formataColuna(CampoType.NOME, "ACME"));
		assertEquals("Nome", util.messageBundle("label.nome"));
		ELProcessor el = new ELProcessor();
		el.defineBean("utilAction", util);
		List<Object> selecionados = Arrays.asList("a");
		// Writing and reading through EL shows listaSelecionado has a public getter and setter
		// that keep the same list instance.
		el.setValue("utilAction.listaSelecionado", selecionados);
		assertSame(selecionados, el.getValue("utilAction.listaSelecionado", List.class));
		jsf.getFacesContext().addMessage(null, new FacesMessage("x", "a"));
		jsf.getFacesContext().addMessage(null, new FacesMessage("y", "b"));
		// Each message's detail, not its summary, is followed by <br/>.
		assertEquals("a<br/>b<br/>", util.getMensagemErro());
	}

	@Test
	public void actionRedirecionaParaSucessoErroELogin() {
		// A new request before each redirect keeps the Location headers of the three cases apart.
		action.redirecionaPaginaSucesso();
		assertEquals("../templates/paginaSucesso.jsf", jsf.getResponse().getHeader("Location"));
		novaRequisicao();
		action.redirecionaPaginaErro();
		assertEquals("../templates/paginaErro.jsf", jsf.getResponse().getHeader("Location"));
		novaRequisicao();
		JsfUtils.setAtributoSessao("s", "x");
		// The session is fetched before logoff, since afterwards it is invalidated.
		javax.servlet.http.HttpSession sessao = JsfUtils.getSession();
		action.efetuaLogoff();
		assertEquals("../login/login.jsf", jsf.getResponse().getHeader("Location"));
		try {
			// Reading an invalidated HttpSession throws IllegalStateException, so reaching the
			// catch proves efetuaLogoff invalidated it; the empty catch is the passing path.
			sessao.getAttribute("s");
			throw new AssertionError("session still valid");
		} catch (IllegalStateException invalidada) {
		}
	}

	@Test
	public void relatoriosPreenchemOJasperEEscrevemPdfEXls() throws Exception {
		// The shared report parameters in application scope are merged into the caller's map, as
		// the TITULO check below shows.
		JsfUtils.setAtributoAplicacao("parametrosRelatorio", Collections.singletonMap("TITULO", "Clientes"));
		Map<String, Object> parametros = new HashMap<>();
		// DOWNLOAD gives an attachment disposition, and the body starts with the PDF signature.
		action.geraPDF(clientes, "clientes", parametros, SaidaNavegadorType.DOWNLOAD);
		assertEquals("application/pdf", jsf.getResponse().getContentType());
		assertEquals("attachment; filename=\"clientes.pdf\"", jsf.getResponse().getHeader("Content-disposition"));
		assertEquals("%PDF", inicio(4));
		assertEquals("Clientes", parametros.get("TITULO"));
		assertTrue(jsf.getFacesContext().getResponseComplete());

		novaRequisicao();
		// An unknown report leaves the response open and queues an error naming the .jasper file
		// it looked for.
		action.geraPDF(clientes, "inexistente", parametros, SaidaNavegadorType.NAVEGADOR);
		assertFalse(jsf.getFacesContext().getResponseComplete());
		assertTrue(scripts().get(0), scripts().get(0).contains("Não foi possivel localizar o relatorio inexistente.jasper"));

		// a report in the application's "relatorios" folder (here the container's temp dir) wins
		novaRequisicao();
		new File(temporario.getRoot(), "relatorios").mkdir();
		Files.copy(jasper.toPath(), new File(temporario.getRoot(), "relatorios/avulso.jasper").toPath());
		// NAVEGADOR gives an inline disposition.
		action.geraPDF(clientes, "avulso", parametros, SaidaNavegadorType.NAVEGADOR);
		assertEquals("inline; filename=\"avulso.pdf\"", jsf.getResponse().getHeader("Content-disposition"));
		assertEquals("%PDF", inicio(4));

		novaRequisicao();
		// Given a file path, the PDF is named relatorio.pdf and shown inline.
		JsfUtils.visualizaJasperEmPdf(jasper.getPath(), clientes, new HashMap<>());
		assertEquals("inline; filename=\"relatorio.pdf\"", jsf.getResponse().getHeader("Content-disposition"));
		assertEquals("%PDF", inicio(4));
		novaRequisicao();
		JsfUtils.visualizaJasperEmPdf(temporario.getRoot() + "/falta.jasper", clientes, new HashMap<>());
		assertTrue(erroMostrado());

		novaRequisicao();
		// Excel output is an attachment named relatorio.xls, and its first four bytes must equal
		// the expected file signature.
		JsfUtils.visualizaJasperEmExcel(jasper.getPath(), clientes, new HashMap<>());
		assertEquals("application/vnd.ms-excel", jsf.getResponse().getContentType());
		assertEquals("attachment; filename=\"relatorio.xls\"", jsf.getResponse().getHeader("Content-disposition"));
		assertEquals("\u00d0\u00cf\u0011\u00e0", inicio(4));
		assertTrue(jsf.getFacesContext().getResponseComplete());
		novaRequisicao();
		// A missing report sets no disposition header and shows an error toast.
		JsfUtils.visualizaJasperEmExcel(temporario.getRoot() + "/falta.jasper", clientes, new HashMap<>());
		assertNull(jsf.getResponse().getHeader("Content-disposition"));
		assertTrue(erroMostrado());
	}
}
