/*
 * Tests SearchCepUtils against a local HTTP server that answers from a data file, pointing the
 * client at it through the pelredex.cep.servico system property, set before the tests and cleared
 * after them.
 */
package br.com.pelredex.cep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Paths;

import javax.ws.rs.NotFoundException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import stub.cep.ServicoCep;

/**
 * SearchCepUtils contra o substituto do servico de CEP (stubs/cep-service) em 127.0.0.1.
 */
public class SearchCepUtilsTest {

	private static final String SERVICO = "pelredex.cep.servico";

	private static HttpServer servico;

	@BeforeClass
	public static void iniciaServico() throws Exception {
		// Port 0 lets the system pick a free port, read back for the property.
		servico = ServicoCep.iniciar(0, Paths.get("stubs/cep-service/ceps.txt"));
		System.setProperty(SERVICO, "http://127.0.0.1:" + servico.getAddress().getPort());
	}

	@AfterClass
	public static void paraServico() {
		System.clearProperty(SERVICO);
		servico.stop(0);
	}

	@Test
	public void cepConhecidoComESemHifenDevolveEndereco() {
		for (String cep : new String[] { "01310-100", "01310100" }) {
			CepInfo info = SearchCepUtils.searchCep(cep);
			// With or without hyphen, the same address comes back with the CEP as eight digits.
			assertEquals("01310100", info.getCep());
			assertEquals("Avenida Paulista", info.getLogradouro());
			assertEquals("Bela Vista", info.getBairro());
			assertEquals("São Paulo", info.getCidade());
			assertEquals("SP", info.getEstado());
		}
	}

	@Test
	public void nuloOuCurtoDevolveVazioSemChamarOServico() {
		// nada escuta nesta porta: uma chamada falharia
		System.setProperty(SERVICO, "http://127.0.0.1:1");
		try {
			// Null, seven digits and empty give an empty CepInfo rather than null.
			for (String cep : new String[] { null, "01310-10", "" }) {
				CepInfo info = SearchCepUtils.searchCep(cep);
				assertNull(info.getCep());
				assertNull(info.getLogradouro());
			}
		} finally {
			// Restores the working address for the tests that run afterwards.
			System.setProperty(SERVICO, "http://127.0.0.1:" + servico.getAddress().getPort());
		}
	}

	@Test(expected = NotFoundException.class)
	public void cepDesconhecidoFalhaComoOClienteInforma() {
		// An unknown CEP surfaces as the JAX-RS NotFoundException.
		SearchCepUtils.searchCep("99999-999");
	}
}
