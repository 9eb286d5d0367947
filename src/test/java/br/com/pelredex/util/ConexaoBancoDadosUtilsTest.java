/*
 * Runs the connection helper and SqlUtils against a live PostgreSQL server, then checks how
 * unreachable or unsupported databases fail. The PostgreSQL test opens one connection from
 * separate fields to create and fill a scratch table, then a second from a JDBC URL to read it
 * back and drop it. A statement-tracking proxy shows that selecionar closes what it opened when a
 * parameter cannot be bound.
 */
package br.com.pelredex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import br.com.pelredex.type.BancoDadosType;

import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * ConexaoBancoDadosUtils e SqlUtils contra o PostgreSQL local que .ci/run instala e inicia. Endereco e
 * credenciais: -Dpelredex.pg.{host,porta,banco,usuario,senha} ou PELREDEX_PG_{HOST,...}, padrao localhost.
 */
public class ConexaoBancoDadosUtilsTest {

	private static final String HOST = config("host", "localhost");
	private static final String PORTA = config("porta", "5432");
	private static final String BANCO = config("banco", "pelredex");
	private static final String USUARIO = config("usuario", "pelredex");
	private static final String SENHA = config("senha", "pelredex");

	/**
	 * A system property wins over the environment variable, which is passed as the property
	 * default, and the fixed default applies only when both are missing.
	 */
	private static String config(String nome, String padrao) {
		String valor = System.getProperty("pelredex.pg." + nome, System.getenv("PELREDEX_PG_" + nome.toUpperCase()));
		return valor != null ? valor : padrao;
	}

	@Test
	public void postgresqlPorServidorEPorStringExecutaESeleciona() throws Exception {
		// Host and port travel together in the server field, and the next two fields are left
		// empty.
		ConexaoBancoDadosUtils porCampos = new ConexaoBancoDadosUtils(BancoDadosType.POSTGRESQL, HOST + ":" + PORTA,
				"", "", BANCO, USUARIO, SENHA);
		try (Connection conexao = porCampos.conectar()) {
			// Dropping first lets the test run again after an earlier run failed before its final
			// DROP.
			SqlUtils.executar(conexao, "DROP TABLE IF EXISTS teste_sql_utils");
			SqlUtils.executar(conexao, "CREATE TABLE teste_sql_utils (id integer, nome varchar(20), quando timestamp)");
			assertEquals(1, SqlUtils.executar(conexao, "INSERT INTO teste_sql_utils VALUES (?, ?, ?)", 1, "Ana",
					Timestamp.valueOf("2020-01-02 03:04:05")));
			// A Long id and two nulls are bound as well.
			assertEquals(1, SqlUtils.executar(conexao, "INSERT INTO teste_sql_utils VALUES (?, ?, ?)", 2L, null, null));
			// A plain Object is rejected with a SQLException whose message starts with Nao
			// preparado.
			SQLException tipo = assertThrows(SQLException.class,
					() -> SqlUtils.executar(conexao, "INSERT INTO teste_sql_utils (id) VALUES (?)", new Object()));
			assertTrue(tipo.getMessage().startsWith("Nao preparado"));
		}

		ConexaoBancoDadosUtils porString = new ConexaoBancoDadosUtils("jdbc:postgresql://" + HOST + ":" + PORTA + "/" + BANCO);
		// The URL constructor carries no credentials or type, so these are set before conectar.
		porString.setTipo(BancoDadosType.POSTGRESQL);
		porString.setUsuario(USUARIO);
		porString.setSenha(SENHA);
		try (Connection conexao = porString.conectar()) {
			SqlUtils.Dados dados = SqlUtils.selecionar(conexao,
					"SELECT nome, quando FROM teste_sql_utils WHERE id = ? OR id = ? ORDER BY id", 1, 2);
			ResultSet rs = dados.getResultSet();
			assertTrue(rs.next());
			assertEquals("Ana", rs.getString(1));
			assertEquals(Timestamp.valueOf("2020-01-02 03:04:05"), rs.getTimestamp(2));
			assertTrue(rs.next());
			assertEquals(null, rs.getString(1));
			assertFalse(rs.next());
			dados.fechar();
			// fechar closes the result set and both statements that Dados holds.
			assertTrue(rs.isClosed() && dados.getStatement().isClosed() && dados.getPreparedStatement().isClosed());

			// The cast passes a null array; without it Java would wrap null into a one-element
			// array.
			SqlUtils.Dados semParametro = SqlUtils.selecionar(conexao, "SELECT count(*) FROM teste_sql_utils", (Object[]) null);
			assertTrue(semParametro.getResultSet().next());
			assertEquals(2, semParametro.getResultSet().getInt(1));
			semParametro.fechar();

			// um parametro de tipo nao previsto: os statements que selecionar abriu sao fechados
			List<Statement> abertos = new ArrayList<>();
			// The dynamic proxy forwards every call to the real connection and records each
			// Statement it returns, so the statements opened inside selecionar can be inspected.
			Connection espia = (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(), new Class<?>[] { Connection.class }, (p, m, a) -> {
				Object criado = m.invoke(conexao, a);
				if (criado instanceof Statement) abertos.add((Statement) criado);
				return criado;
			});
			assertThrows(SQLException.class, () -> SqlUtils.selecionar(espia, "SELECT ?", new Object()));
			// selecionar had opened two statements before the bind failed, and both must be
			// closed.
			assertEquals(2, abertos.size());
			assertTrue(abertos.get(0).isClosed() && abertos.get(1).isClosed());
			SqlUtils.executar(conexao, "DROP TABLE teste_sql_utils", (Object[]) null);
		}
	}

	@Test
	public void oracleSemServidorEscutandoFalhaComSQLException() throws Exception {
		int porta;
		// Port 0 asks the OS for a free port; closing the socket right away leaves nothing
		// listening there, so the Oracle connect is refused.
		try (ServerSocket livre = new ServerSocket(0)) {
			porta = livre.getLocalPort();
		}
		ConexaoBancoDadosUtils oracle = new ConexaoBancoDadosUtils(BancoDadosType.ORACLE, "127.0.0.1",
				String.valueOf(porta), "XE", "", "usuario", "senha");
		assertThrows(SQLException.class, oracle::conectar);
	}

	@Test
	public void accessSemPonteOdbcEDemaisTiposRecusados() {
		// ACCESS fails while loading its driver class, before any connection attempt.
		assertThrows(ClassNotFoundException.class,
				() -> new ConexaoBancoDadosUtils(BancoDadosType.ACCESS, "dados.mdb", "u", "s").conectar());
		// Null is tested alongside the unsupported types and gets the same message.
		for (BancoDadosType tipo : new BancoDadosType[] { BancoDadosType.SQLSERVER, BancoDadosType.SYBASE, null }) {
			ConexaoBancoDadosUtils conexao = new ConexaoBancoDadosUtils(tipo, "localhost", "1", "", "b", "u", "s");
			SQLException erro = assertThrows(SQLException.class, conexao::conectar);
			assertEquals("Tipo de Banco Dados não Suportado", erro.getMessage());
		}
	}
}
