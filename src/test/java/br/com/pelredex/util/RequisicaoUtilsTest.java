/*
 * Runs RequisicaoUtils against a JDK HttpServer started once for the class. The server's handler
 * stores what each request carried in static fields, and each test makes a call and then reads
 * those fields. The URL and header overloads are compared by the method, raw path, header and body
 * the server saw. Responses are checked both as raw text and as beans mapped from JSON, and error
 * status is checked as IOException.
 */
package br.com.pelredex.util;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Collections;
import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * RequisicaoUtils contra um servidor HTTP do JDK em 127.0.0.1, porta livre. O servidor guarda o que
 * recebeu e devolve o corpo recebido, ou um JSON de duas linhas quando nao houve corpo; /erro da 500.
 */
public class RequisicaoUtilsTest {

	private static final String RESPOSTA = "{\"nome\":\"Ana\",\n\"idade\":30}";

	private static HttpServer servidor;
	private static String base;
	/**
	 * Written on the server's thread and read by the test thread after each call returns, so they
	 * are volatile for visibility.
	 */
	private static volatile String metodo, caminho, chave, tipo, corpo;

	public static class Pessoa {
		public String nome;
		public int idade;
	}

	@BeforeClass
	public static void iniciaServidor() throws IOException {
		// Port 0 lets the system choose a free port. base is built from the port actually bound.
		servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		servidor.createContext("/", troca -> {
			metodo = troca.getRequestMethod();
			caminho = troca.getRequestURI().getRawPath();
			chave = troca.getRequestHeaders().getFirst("X-Chave");
			tipo = troca.getRequestHeaders().getFirst("Content-type");
			corpo = new String(troca.getRequestBody().readAllBytes(), UTF_8);
			byte[] resposta = (corpo.isEmpty() ? RESPOSTA : corpo).getBytes(UTF_8);
			// Content length is the exact byte count of the UTF-8 encoding, not the character
			// count. Closing the stream below ends the exchange.
			troca.sendResponseHeaders(caminho.equals("/erro") ? 500 : 200, resposta.length);
			try (OutputStream saida = troca.getResponseBody()) {
				saida.write(resposta);
			}
		});
		servidor.start();
		base = "http://127.0.0.1:" + servidor.getAddress().getPort();
	}

	@AfterClass
	public static void paraServidor() {
		servidor.stop(0);
	}

	@Test
	public void getEPostComESemPropriedadesDevolvemOCorpoSemQuebras() throws IOException {
		Map<String, Object> propriedades = Collections.singletonMap("X-Chave", 42);

		assertEquals("{\"nome\":\"Ana\",\"idade\":30}", RequisicaoUtils.getUrl(base + "/a b"));
		assertEquals("GET /a+b null", metodo + " " + caminho + " " + chave);
		// Checks that the call leaves the global redirect setting of HttpURLConnection on.
		assertTrue(HttpURLConnection.getFollowRedirects());

		// The Integer 42 is expected to arrive as the header text "42".
		RequisicaoUtils.getUrl(new URL(base + "/g"), propriedades);
		assertEquals("GET /g 42", metodo + " " + caminho + " " + chave);

		RequisicaoUtils.postUrl(base + "/p");
		assertEquals("POST /p null", metodo + " " + caminho + " " + chave);

		RequisicaoUtils.postUrl(new URL(base + "/q"), propriedades);
		assertEquals("POST /q 42", metodo + " " + caminho + " " + chave);
	}

	@Test
	public void processaEnviaBeanEmJsonEMapeiaARespostaOuDevolveOTexto() throws IOException {
		Pessoa pessoa = new Pessoa();
		pessoa.nome = "João São";
		pessoa.idade = 7;

		// The bean goes out as JSON with Content-type application/json. The server echoes the
		// body, so the returned bean must equal the sent one, and the accented name must survive
		// UTF-8 both ways.
		Pessoa retorno = RequisicaoUtils.processaPost(new URL(base + "/pessoa"), pessoa, Pessoa.class);
		assertEquals("POST application/json", metodo + " " + tipo);
		Pessoa recebida = new ObjectMapper().readValue(corpo, Pessoa.class);
		assertEquals("João São 7", recebida.nome + " " + recebida.idade);
		assertEquals("João São 7", retorno.nome + " " + retorno.idade);

		// With String as the target the body comes back as text, newline stripped. With Pessoa it
		// is mapped from JSON.
		assertEquals("{\"nome\":\"Ana\",\"idade\":30}", RequisicaoUtils.processaGet(new URL(base + "/t"), null, String.class));
		assertEquals("GET", metodo);
		Pessoa ana = RequisicaoUtils.processaGet(new URL(base + "/t"), null, Pessoa.class);
		assertEquals("Ana 30", ana.nome + " " + ana.idade);
		// Giving a body to a GET is expected to end in ProtocolException.
		assertThrows(java.net.ProtocolException.class, () -> RequisicaoUtils.processaGet(new URL(base + "/t"), pessoa, Pessoa.class));
	}

	@Test
	public void statusDeErroSurgeComoIOException() {
		// A 500 from /erro must surface as IOException for both GET and POST, not as returned
		// text.
		assertThrows(IOException.class, () -> RequisicaoUtils.getUrl(base + "/erro"));
		assertThrows(IOException.class, () -> RequisicaoUtils.processaPost(new URL(base + "/erro"), "x", String.class));
	}
}
