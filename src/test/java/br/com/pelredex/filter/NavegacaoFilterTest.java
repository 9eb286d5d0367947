/*
 * Drives NavegacaoFilter and the two listeners with MyFaces mock servlet objects, calling them the
 * way a servlet container would. The filter test reuses one request and session throughout, so the
 * user saved into the session stays for every later step. Each step gets a fresh response, so the
 * Location header it reads belongs to that call alone. The listener test checks the attributes
 * placed on the context and on newly created sessions.
 */
package br.com.pelredex.filter;

import static org.junit.Assert.*;

import br.com.pelredex.crud.entity.IUsuario;
import br.com.pelredex.crud.util.UserUtils;
import br.com.pelredex.listener.ContextoListener;
import br.com.pelredex.listener.SessaoListener;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSessionEvent;

import org.apache.myfaces.test.mock.MockHttpServletRequest;
import org.apache.myfaces.test.mock.MockHttpServletResponse;
import org.apache.myfaces.test.mock.MockHttpSession;
import org.apache.myfaces.test.mock.MockServletContext;
import org.junit.Test;

/**
 * The web application's filter and listeners, called as the servlet container calls them.
 */
public class NavegacaoFilterTest {

	/**
	 * The context path is fixed at /app, and every expected redirect and the contextoWeb attribute
	 * carry that prefix.
	 */
	private final MockServletContext contexto = new MockServletContext() {
		@Override
		public String getContextPath() {
			return "/app";
		}
	};

	@Test
	public void filtroDeixaPassarERedirecionaQuandoACadeiaFalha() throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest(new MockHttpSession(contexto));
		request.setPathElements("/app", "/paginas/cliente/lista.jsf", null, null);
		NavegacaoFilter filtro = new NavegacaoFilter();

		// no user is logged in: the page is refused; with the user in the session the request goes on
		List<ServletRequest> passaram = new ArrayList<>();
		MockHttpServletResponse response = new MockHttpServletResponse();
		// The chain lambda records each request that gets through; an empty list means the filter
		// stopped before the chain.
		filtro.doFilter(request, response, (req, res) -> passaram.add(req));
		assertEquals(0, passaram.size());
		assertEquals("/app/paginas/templates/paginaProibido.jsf", response.getHeader("Location"));
		// A dynamic proxy gives an IUsuario whose every method returns null; here only its
		// presence in the session matters.
		UserUtils.saveUserSession(request.getSession(), (IUsuario) Proxy.newProxyInstance(IUsuario.class.getClassLoader(),
				new Class<?>[] { IUsuario.class }, (proxy, metodo, argumentos) -> null));
		response = new MockHttpServletResponse();
		filtro.doFilter(request, response, (req, res) -> passaram.add(req));
		assertEquals(1, passaram.size());
		assertNull(response.getHeader("Location"));

		response = new MockHttpServletResponse();
		// When the chain throws before anything is written, the filter redirects to the not-found
		// page instead of passing the exception on.
		filtro.doFilter(request, response, (req, res) -> {
			throw new ServletException("falha");
		});
		assertEquals("/app/paginas/templates/paginaNaoEncontrada.jsf", response.getHeader("Location"));

		// once the page has sent its answer no redirect can follow: the page's own error goes on
		ServletException falha = new ServletException("falha");
		// This time the chain redirects first and then throws. The very same exception instance
		// comes out, which assertSame checks.
		assertSame(falha, assertThrows(ServletException.class, () -> filtro.doFilter(request, new MockHttpServletResponse(), (req, res) -> {
			((HttpServletResponse) res).sendRedirect("/app/outra.jsf");
			throw falha;
		})));
	}

	@Test
	public void listenersGuardamContextoLocaleEColunaDeAcao() {
		new ContextoListener().contextInitialized(new ServletContextEvent(contexto));
		assertEquals("/app", contexto.getAttribute("contextoWeb"));

		MockHttpSession nova = new MockHttpSession(contexto);
		// A session created with no attributes gets the pt_BR locale and a single action column
		// set to true.
		new SessaoListener().sessionCreated(new HttpSessionEvent(nova));
		assertEquals("pt_BR", nova.getAttribute("locale"));
		assertEquals(true, nova.getAttribute("listaUnicaColunaAcao"));

		MockHttpSession configurada = new MockHttpSession(contexto);
		// A value already in the session is kept; sessionCreated does not overwrite it with the
		// default.
		configurada.setAttribute("listaUnicaColunaAcao", false);
		new SessaoListener().sessionCreated(new HttpSessionEvent(configurada));
		assertEquals(false, configurada.getAttribute("listaUnicaColunaAcao"));
	}
}
