package br.com.pelredex.listener;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;
import javax.servlet.annotation.WebListener;

/**
 * Listener responsável por inicializar o manipulador de contexto, que é um atributo do contexto da aplicação
 *
 */
@WebListener
public class ContextoListener implements ServletContextListener {

    /**
     * Stores the context path under "contextoWeb" once at startup, so pages can build
     * application-relative links without asking the request for it.
     */
    @Override
    public void contextInitialized(ServletContextEvent sce) {
        //configura manipulador de contexto, sendo um atributo do contexto da aplicação
        sce.getServletContext().setAttribute("contextoWeb", sce.getServletContext().getContextPath());
    }

    @Override
    public void contextDestroyed(ServletContextEvent sce) {
    }

}
