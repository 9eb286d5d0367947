package br.com.pelredex.exemplo;

import br.com.pelredex.filter.NavegacaoFilter;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;
import javax.servlet.annotation.WebListener;

/**
 * O exemplo nao tem login: desliga a verificacao de usuario logado do NavegacaoFilter da biblioteca.
 */
@WebListener
public class SemLoginListener implements ServletContextListener {

	@Override
	public void contextInitialized(ServletContextEvent sce) {
		// The field is static, so the switch holds for the whole class loader from startup on.
		NavegacaoFilter.ignora = true;
	}
}
