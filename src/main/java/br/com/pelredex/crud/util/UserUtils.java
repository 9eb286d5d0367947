/*
 * Stores and reads the logged-in user under fixed attribute keys in the HTTP session or the
 * servlet application context. Lookups prefer the session user and fall back to the application
 * user. The overloads taking HttpSession or ServletContextEvent write the same keys directly, so
 * users saved there are found by the JsfUtils-based getters.
 */
package br.com.pelredex.crud.util;

import br.com.pelredex.crud.entity.IUsuario;
import br.com.pelredex.util.JsfUtils;
import br.com.pelredex.util.LogUtils;

import javax.servlet.ServletContextEvent;
import javax.servlet.http.HttpSession;

public class UserUtils {

	public static final String APPLICATION_USER		= "aplicationUser";
	public static final String SESSION_USER			= "sessionUser";
	public static final String MENSAGEM_ERRO			= "USUARIO NAO ADICIONADO NA SESSAO/APLICACAO ! FAVOR VERIFICAR !!!";

	@SuppressWarnings("unchecked")
	public static <E extends IUsuario> E userSession() {
		return (E) JsfUtils.getAtributoSessao(SESSION_USER);
	}
	
	@SuppressWarnings("unchecked")
	public static <E extends IUsuario> E userContextApplication() {
		return (E) JsfUtils.getAtributoAplicacao(APPLICATION_USER);
	}
	
	/**
	 * Returns null and logs MENSAGEM_ERRO when neither scope holds a user.
	 */
	public static <E extends IUsuario> E userSessionOrContextApplication() {

		E user = null;

		user = userSession();
		if (user != null) {
			return user;
		}
		
		user = userContextApplication();
		if (user != null) {
			return user;
		}
		
		LogUtils.chamaAtencao(MENSAGEM_ERRO);
		return null;
		
	}

	public static <E extends IUsuario> void saveUserContextApplication(E user) {
		JsfUtils.setAtributoAplicacao(APPLICATION_USER, user);
	}

	public static <E extends IUsuario> void saveUserContextApplication(ServletContextEvent sce, E user) {
		sce.getServletContext().setAttribute(APPLICATION_USER, user);
	}
	
	public static <E extends IUsuario> void saveUserSession(E user) {
		JsfUtils.setAtributoSessao(SESSION_USER, user);
	}

	public static <E extends IUsuario> void saveUserSession(HttpSession session, E user) {
		session.setAttribute(SESSION_USER, user);
	}

	/**
	 * Any exception thrown during the lookup counts as no user being present.
	 */
	public static boolean existsUserSessionApplication() {
		try {
			return userSessionOrContextApplication() != null;
		} catch (Exception ex) {
			return false;
		}
	}
	
}
