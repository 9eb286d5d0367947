/*
 * Stand-in for the public postal-code REST service that br.com.pelredex.cep.SearchCepUtils asks
 * (its default address, SERVICE_REST). Listens on loopback only and answers GET /v1/cep/{cep} with the
 * JSON of that CEP read from a data file (stubs/cep-service/ceps.txt), 404 for an unknown one.
 *
 * Run by hand:  java stubs/cep-service/src/main/java/stub/cep/ServicoCep.java [porta] [arquivo]
 * then point the library at it with -Dpelredex.cep.servico=http://127.0.0.1:{porta}.
 * The tests compile it as a test source (build-helper in pom.xml) and call iniciar(0, ...).
 */
package stub.cep;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public final class ServicoCep {

	private static final String CAMINHO = "/v1/cep/";

	private ServicoCep() {
	}

	/**
	 * Le os enderecos do arquivo e inicia o servidor em 127.0.0.1 na porta informada (0 = qualquer livre).
	 */
	public static HttpServer iniciar(int porta, Path arquivo) throws IOException {
		Map<String, String> jsonPorCep = new HashMap<>();
		for (String linha : Files.readAllLines(arquivo, StandardCharsets.UTF_8)) {
			String[] campo = linha.split("\\|", -1);
			if (linha.startsWith("#") || campo.length != 5) {
				continue;
			}
			jsonPorCep.put(campo[0], "{\"cep\":" + texto(campo[0]) + ",\"logradouro\":" + texto(campo[1])
					+ ",\"bairro\":" + texto(campo[2]) + ",\"cidade\":" + texto(campo[3])
					+ ",\"estado\":" + texto(campo[4]) + "}");
		}
		HttpServer servidor = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), porta), 0);
		servidor.createContext(CAMINHO, troca -> {
			String json = jsonPorCep.get(troca.getRequestURI().getPath().substring(CAMINHO.length()));
			int status = !"GET".equals(troca.getRequestMethod()) ? 405 : json == null ? 404 : 200;
			byte[] corpo = (status == 200 ? json : "{\"erro\":" + status + "}").getBytes(StandardCharsets.UTF_8);
			troca.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
			troca.sendResponseHeaders(status, corpo.length);
			try (OutputStream saida = troca.getResponseBody()) {
				saida.write(corpo);
			}
		});
		servidor.start();
		return servidor;
	}

	private static String texto(String valor) {
		return "\"" + valor.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	public static void main(String[] args) throws IOException {
		int porta = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
		Path arquivo = Paths.get(args.length > 1 ? args[1] : "stubs/cep-service/ceps.txt");
		HttpServer servidor = iniciar(porta, arquivo);
		System.out.println("Servico de CEP em http://127.0.0.1:" + servidor.getAddress().getPort());
	}
}
