/*
 * Runs on every request path and, unless the static flag ignora is set, checks for a logged-in
 * user by looking for a user attribute in the session or in the servlet context. A request without
 * one is redirected to the forbidden page unless its URI matches the list of public fragments,
 * such as resources, images, login and error pages. Requests that pass go down the chain. An
 * exception raised there is printed and turned into a redirect to the not-found page when the
 * response is not yet committed.
 */
package br.com.pelredex.filter;

import br.com.pelredex.crud.util.UserUtils;
import br.com.pelredex.util.LogUtils;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.annotation.WebFilter;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Filtro que verifica se o usuário está logado.
 *
 */
@WebFilter("/*")
public final class NavegacaoFilter implements Filter {

	/**
	 * Paths are relative to the application, so each is prefixed with the context path before
	 * redirecting.
	 */
	private static final String PAGINA_NAO_ENCONTRADA = "/paginas/templates/paginaNaoEncontrada.jsf";
	private static final String PAGINA_LOGIN = "/paginas/login/login.jsf";
	private static final String PAGINA_PROIBIDO = "/paginas/templates/paginaProibido.jsf";

	private static final String USUARIO_NAO_ESTA_LOGADO = "O usuário não está logado!";
	private static final String LOGAR_NOVAMENTE = "Logar Novamente";

	@Override
	public void init(FilterConfig filterConfig) throws ServletException {
	}

	@Override
	public void destroy() { }

	/** Quando true, o filtro não verifica se o usuário está logado (aplicação sem login). */
	public static boolean ignora = false;

	@Override
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
		final HttpServletRequest httpServletRequest = (HttpServletRequest) request;
		final HttpServletResponse httpServletResponse = (HttpServletResponse) response;

		// ignora is static and public, so setting it affects every request in the application at
		// once.
		if (!ignora && (request instanceof HttpServletRequest) && (response instanceof HttpServletResponse)) {
			final String paginaAcessada = httpServletRequest.getRequestURI();

			// getSession() creates a session when none exists, so each unauthenticated request
			// leaves one behind.
			if ( ! isUsuarioLogado(request)) {

				// Plain substring tests on the URI, which includes the context path and excludes
				// the query string: /app/paginas/login/login.jsf passes through "/login.", while
				// /app/paginas/cadastro/cliente.jsf matches nothing and is redirected.
				if (!paginaAcessada.contains("/resources/")
						&& !paginaAcessada.contains("/javax.faces.resource/")
						&& !paginaAcessada.contains("LogoutServlet")
						&& !paginaAcessada.contains(".js.")
						&& !paginaAcessada.contains(".css.")
						&& !paginaAcessada.contains(".svg.")
						&& !paginaAcessada.contains(".png")
						&& !paginaAcessada.contains(".gif")
				    	&& !paginaAcessada.contains("/alterarSenha.")
						&& !paginaAcessada.contains("/paginaNaoEncontrada.")
						&& !paginaAcessada.contains("paginaProibido.")
						&& !paginaAcessada.contains("usuarioNaoLogado.")
						&& !paginaAcessada.contains("/index.")
						&& !paginaAcessada.contains("/login.")
						&& !paginaAcessada.contains("favicon")
						&& !paginaAcessada.contains("/servico")
						&& !paginaAcessada.contains("/bemVindo.")
						&& !paginaAcessada.contains("/servico/")
						&& !paginaAcessada.endsWith(".svg")
						&& !paginaAcessada.endsWith(".jpg")
						&& !paginaAcessada.endsWith(".ttf")
						&& !paginaAcessada.endsWith(".woff")
						&& !paginaAcessada.endsWith(".woff2")
						&& !paginaAcessada.contains("Arquillian")
						&& !paginaAcessada.contains("/servlet/")
					) {
						LogUtils.gera( "##### PAGINA PROIBIDO X###### - " + paginaAcessada);

						final String paginaProibido = httpServletRequest.getContextPath() + PAGINA_PROIBIDO;
						httpServletResponse.sendRedirect(paginaProibido);

						// Returning here keeps the protected page from being processed after the
						// redirect.
						return;
					}
			}
		}

		try {
			chain.doFilter(request, response);
		}
		catch (final Exception ex) {
			ex.printStackTrace();
			// Com a resposta já enviada não cabe redirecionamento: o erro original segue adiante.
			if (httpServletResponse.isCommitted()) {
				throw ex;
			}
			// Any failure downstream, not only a missing page, ends on the not-found page.
			final String paginaNaoEncontrada = httpServletRequest.getContextPath() + PAGINA_NAO_ENCONTRADA;
			httpServletResponse.sendRedirect(paginaNaoEncontrada);
		}
	}

	private boolean isUsuarioLogado(ServletRequest req) {
	    final HttpSession session = ((HttpServletRequest) req).getSession();

		// Lido da sessão e do contexto da requisição: o filtro roda antes de existir o FacesContext.
		if (session.getAttribute(UserUtils.SESSION_USER) == null && session.getServletContext().getAttribute(UserUtils.APPLICATION_USER) == null) {
    		// These attributes are written before the caller checks the URI, so they are set even
    		// for requests to public resources.
    		session.setAttribute("mensagem", USUARIO_NAO_ESTA_LOGADO);
    		session.setAttribute("sessaoPaginaVoltar", PAGINA_LOGIN);
    		session.setAttribute("sessaoNomeBotaoPaginaSucesso", LOGAR_NOVAMENTE);

    		return false;
    	}

    	return true;

	}
}
