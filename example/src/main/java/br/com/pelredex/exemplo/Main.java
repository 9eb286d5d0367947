package br.com.pelredex.exemplo;

import java.io.File;

import org.apache.tomee.embedded.Configuration;
import org.apache.tomee.embedded.Container;

/**
 * Sobe o exemplo no tomee-embedded, so em localhost, na porta da propriedade "porta" (8080), com
 * um H2 em memoria. Argumento: a pasta webapp.
 */
public class Main {

	public static void main(String[] args) {
		// -Dporta=9090 moves the port; a value that is not a number throws NumberFormatException.
		int porta = Integer.parseInt(System.getProperty("porta", "8080"));
		// DB_CLOSE_DELAY=-1 keeps the in-memory H2 alive while the JVM runs, not just while a
		// connection is open.
		Configuration configuracao = new Configuration()
				.http(porta)
				.property("connector.attributes.address", "localhost")
				.property("exemploDb", "new://Resource?type=DataSource")
				.property("exemploDb.JdbcDriver", "org.h2.Driver")
				.property("exemploDb.JdbcUrl", "jdbc:h2:mem:exemplo;DB_CLOSE_DELAY=-1")
				.property("exemploDb.JtaManaged", "true");
		// -1 turns off the shutdown port, so no socket listens for a stop command.
		configuracao.setStopPort(-1);
		try (Container container = new Container(configuracao)) {
			// args[0] is required; with no argument this throws ArrayIndexOutOfBoundsException.
			container.deployClasspathAsWebApp("/exemplo", new File(args[0]));
			System.out.println("Exemplo no ar: http://localhost:" + porta + "/exemplo/cliente/lista.jsf");
			container.await();
		}
	}
}
