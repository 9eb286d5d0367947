/*
 * Renders the test page with a standalone MyFaces runtime over mock servlet objects and posts
 * forms back to it, checking that the composite components read and write the session bean Tela.
 * requisicao runs one full JSF lifecycle per call: a GET renders the view, and each POST sends
 * back the javax.faces.ViewState taken from the previous response, so every test issues a GET
 * before posting. MyFaces starts once for the whole class after the OpenWebBeans singleton service
 * is swapped, and both are undone after the last test.
 */
package br.com.pelredex.jsf.ui;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.faces.FactoryFinder;
import javax.faces.context.FacesContext;
import javax.faces.context.FacesContextFactory;
import javax.faces.lifecycle.Lifecycle;
import javax.faces.lifecycle.LifecycleFactory;
import javax.servlet.ServletContextEvent;

import org.apache.myfaces.test.mock.MockHttpServletRequest;
import org.apache.myfaces.test.mock.MockHttpServletResponse;
import org.apache.myfaces.test.mock.MockHttpSession;
import org.apache.myfaces.test.mock.MockServletContext;
import org.apache.myfaces.webapp.StartupServletContextListener;
import org.apache.webbeans.config.WebBeansContext;
import org.apache.webbeans.config.WebBeansFinder;
import org.apache.webbeans.corespi.DefaultSingletonService;
import org.apache.webbeans.spi.SingletonService;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The composite views shipped in the jar, rendered and posted back by a real MyFaces runtime
 * (mock servlet objects, the page in src/test/resources/webapp).
 */
public class ComponentesTest {

	/**
	 * The page's backing bean, stored in the session as "tela". gravacoes and ouvidos count the
	 * calls to the action and to the listener.
	 */
	public static class Tela implements Serializable {
		/**
		 * The page splits these eleven digits into 11, 98765 and 4321.
		 */
		private String telefone = "11987654321";
		/**
		 * The list must be mutable because the panel removes the selected items from it.
		 */
		private List<String> itens = new ArrayList<>(Arrays.asList("A", "B", "C"));
		private List<Integer> numeros = new ArrayList<>();
		private int gravacoes;
		private int ouvidos;

		public String grava() { gravacoes++; return null; }
		public void ouve() { ouvidos++; }
		public String getTelefone() { return telefone; }
		public void setTelefone(String telefone) { this.telefone = telefone; }
		public List<String> getItens() { return itens; }
		public void setItens(List<String> itens) { this.itens = itens; }
		public List<Integer> getNumeros() { return numeros; }
		public void setNumeros(List<Integer> numeros) { this.numeros = numeros; }
	}

	private static MockServletContext contexto;
	/**
	 * Holds the service found before the swap, so paraMyFaces can put it back.
	 */
	private static SingletonService<WebBeansContext> cdiDoContainer;
	/**
	 * JUnit builds a new instance for each test, so tela, sessao and estado start fresh each time.
	 */
	private final Tela tela = new Tela();
	private MockHttpSession sessao;
	private String estado;

	@BeforeClass
	public static void iniciaMyFaces() throws Exception {
		// no CDI container here: OpenWebBeans' EL resolver (in a jar's faces-config) gets a plain one,
		// not the one an earlier OpenEJB test left behind
		cdiDoContainer = trocaCdi(new DefaultSingletonService());
		// Drops factories registered earlier, so the ones built for this context are the ones
		// requisicao finds.
		FactoryFinder.releaseFactories();
		contexto = new MockServletContext();
		contexto.setDocumentRoot(ComponentesTest.class.getResource("/webapp").toURI());
		// Runs MyFaces standalone, without JSP, with the Jasper expression factory, and scans only
		// this package for annotations.
		contexto.addInitParameter("org.apache.myfaces.INITIALIZE_ALWAYS_STANDALONE", "true");
		contexto.addInitParameter("org.apache.myfaces.SUPPORT_JSP_AND_FACES_EL", "false");
		contexto.addInitParameter("org.apache.myfaces.LOG_WEB_CONTEXT_PARAMS", "false");
		contexto.addInitParameter("org.apache.myfaces.EXPRESSION_FACTORY", "org.apache.el.ExpressionFactoryImpl");
		contexto.addInitParameter("org.apache.myfaces.annotation.SCAN_PACKAGES", "br.com.pelredex.jsf");
		// Starting the listener reads the faces configuration and registers the factories that
		// requisicao uses.
		new StartupServletContextListener().contextInitialized(new ServletContextEvent(contexto));
	}

	@AfterClass
	public static void paraMyFaces() throws Exception {
		new StartupServletContextListener().contextDestroyed(new ServletContextEvent(contexto));
		FactoryFinder.releaseFactories();
		trocaCdi(cdiDoContainer);
	}

	private static SingletonService<WebBeansContext> trocaCdi(SingletonService<WebBeansContext> novo) throws Exception {
		// The service field is private and static, so it is set by reflection; the previous
		// service is returned so it can be restored.
		Field campo = WebBeansFinder.class.getDeclaredField("singletonService");
		campo.setAccessible(true);
		SingletonService<WebBeansContext> anterior = WebBeansFinder.getSingletonService();
		campo.set(null, novo);
		return anterior;
	}

	private String requisicao(String... parametros) throws Exception {
		// The first call creates the session and puts tela in it; later calls in the same test
		// share it, so posted values persist.
		if (sessao == null) {
			sessao = new MockHttpSession(contexto);
			sessao.setAttribute("tela", tela);
		}
		MockHttpServletRequest request = new MockHttpServletRequest(sessao);
		request.setServletContext(contexto);
		request.setPathElements("/app", "/componentes.xhtml", null, null);
		// With no arguments the request is a GET. Otherwise it is a POST whose arguments are read
		// as name/value pairs, plus the saved view state.
		request.setMethod(parametros.length == 0 ? "GET" : "POST");
		// The arguments go in pairs; an odd count would index past the end of the array.
		for (int i = 0; i < parametros.length; i += 2) {
			request.addParameter(parametros[i], parametros[i + 1]);
		}
		if (parametros.length > 0) {
			request.addParameter("javax.faces.ViewState", estado);
		}
		MockHttpServletResponse response = new MockHttpServletResponse();
		StringWriter html = new StringWriter();
		response.setWriter(new PrintWriter(html));
		Lifecycle ciclo = ((LifecycleFactory) FactoryFinder.getFactory(FactoryFinder.LIFECYCLE_FACTORY))
				.getLifecycle(LifecycleFactory.DEFAULT_LIFECYCLE);
		FacesContext fc = ((FacesContextFactory) FactoryFinder.getFactory(FactoryFinder.FACES_CONTEXT_FACTORY))
				.getFacesContext(contexto, request, response, ciclo);
		// Execute and render run as one request; the FacesContext is released in finally even if a
		// phase throws.
		try {
			ciclo.execute(fc);
			ciclo.render(fc);
		} finally {
			fc.release();
		}
		// Takes the view state from the rendered hidden field for the next POST; if none is found,
		// the assertion fails and shows the whole HTML.
		Matcher m = Pattern.compile("javax.faces.ViewState\"[^>]*value=\"([^\"]*)\"").matcher(html.toString());
		assertTrue(html.toString(), m.find());
		estado = m.group(1);
		return html.toString();
	}

	@Test
	public void phoneSeparaEJuntaONumeroEFasesSaoRegistradas() throws Exception {
		// System.out is captured to read the phase messages and is restored in finally.
		PrintStream saida = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setOut(new PrintStream(log, true));
		String html;
		try {
			html = requisicao();
		} finally {
			System.setOut(saida);
		}
		assertTrue(html, html.matches("(?s).*name=\"f1:fone:ddd\"[^>]*value=\"11\".*"));
		assertTrue(html, html.matches("(?s).*name=\"f1:fone:prefixo\"[^>]*value=\"98765\".*"));
		assertTrue(html, html.matches("(?s).*name=\"f1:fone:sufixo\"[^>]*value=\"4321\".*"));
		assertTrue(log.toString().contains("INICIANDO FASE: RENDER_RESPONSE"));
		assertTrue(log.toString().contains("FINALIZANDO FASE: RENDER_RESPONSE"));

		// f1_SUBMIT marks which form was sent. The three parts are joined as 21 + 12345 + 6789 =
		// "21123456789".
		requisicao("f1_SUBMIT", "1", "f1:fone:ddd", "21", "f1:fone:prefixo", "12345", "f1:fone:sufixo", "6789");
		assertEquals("21123456789", tela.getTelefone());
	}

	@Test
	public void panelSelectedRemoveOsItensMarcados() throws Exception {
		requisicao();
		// The repeated parameter selects both A and C; after the "-" button only B is rendered.
		String html = requisicao("f2_SUBMIT", "1", "f2:painel:itens", "A", "f2:painel:itens", "C", "f2:painel:remover", "-");
		assertTrue(html, html.contains("value=\"B\""));
		assertFalse(html, html.contains("value=\"A\""));
		assertFalse(html, html.contains("value=\"C\""));
	}

	@Test
	public void buttonChamaAcaoEListener() throws Exception {
		requisicao();
		// One click on the button calls both the action and the listener once.
		requisicao("f3_SUBMIT", "1", "f3:bt:botao", "Gravar");
		assertEquals(1, tela.gravacoes);
		assertEquals(1, tela.ouvidos);
	}

	@Test
	public void dialogEditaOItemEInsereNaLista() throws Exception {
		requisicao();
		// The dialog's value 7 is added to numeros by the "+" button.
		requisicao("f4_SUBMIT", "1", "f4:dlg:item", "7", "f4:dlg:inserir", "+");
		assertEquals(Arrays.asList(7), tela.getNumeros());
	}
}
