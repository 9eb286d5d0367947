/*
 * Prepares each new HTTP session as the container creates it, storing a locale string and a
 * default "listaUnicaColunaAcao" flag on the session.
 */
package br.com.pelredex.listener;

import javax.servlet.annotation.WebListener;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

/**
 * Listener que configura os atributos iniciais da sessão (locale e listaUnicaColunaAcao)
 *
 */
@WebListener
public class SessaoListener implements HttpSessionListener {

    @Override
    public void sessionCreated(HttpSessionEvent sessionEvent) {
        configuraLocaleSessao(sessionEvent.getSession());

        // The null check keeps any value already present instead of overwriting it with true.
        if (sessionEvent.getSession().getAttribute("listaUnicaColunaAcao") == null) {
            sessionEvent.getSession().setAttribute("listaUnicaColunaAcao", true);
        }
    }

    @Override
    public void sessionDestroyed(HttpSessionEvent sessionEvent) {

    }

    private void configuraLocaleSessao(HttpSession httpSession) {
        String locale = System.getProperty("BUNDLE.LOCALE");

        // An unset or an empty BUNDLE.LOCALE property both fall back to pt_BR, so the session's
        // locale attribute is never null.
        if (locale==null || locale.isEmpty()) {
            locale = "pt_BR";
        }

        httpSession.setAttribute("locale", locale);
    }    
    
}
