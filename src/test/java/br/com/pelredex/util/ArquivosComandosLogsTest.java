/*
 * Exercises the file, folder, shell command, process lookup, logging, memory and pause helpers
 * against the real file system and operating system, so it expects a Unix-like host with a shell
 * and the sleep command. File work happens inside a JUnit temporary folder that is deleted after
 * each test, except for the helper-created temporary file, which is removed by hand. Tests that
 * change JVM-wide state, the os.name property and System.out, save the old value first and put it
 * back in a finally block.
 */
package br.com.pelredex.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ArquivosComandosLogsTest {

	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	/**
	 * Reads the whole file so written content can be compared byte by byte.
	 */
	private static byte[] bytes(File arquivo) throws Exception {
		return Files.readAllBytes(arquivo.toPath());
	}

	@Test
	public void arquivoGravaLeCopiaMoveERemove() throws Exception {
		File texto = new File(pasta.getRoot(), "texto.TXT");
		// The expectation shows grava rewrites CRLF as LF and ends the last line with a newline,
		// so um CRLF dois becomes um LF dois LF.
		ArquivoUtils.grava(texto, "um\r\ndois");
		assertEquals("um\ndois\n", ArquivoUtils.conteudo(texto));
		ArquivoUtils.grava(texto, Arrays.asList("três", "quatro"));
		assertEquals("três\nquatro\n", ArquivoUtils.conteudo(texto));
		// The upper-case TXT comes back lower-case, and a name with only a leading dot or a
		// trailing dot yields no extension.
		assertEquals("txt", ArquivoUtils.extensao(texto));
		assertEquals("", ArquivoUtils.extensao(new File(".bashrc")));
		assertEquals("", ArquivoUtils.extensao(new File("nome.")));
		// removeExtensao cuts at the first dot, so a.tar.gz gives a, and a name with no dot gives
		// an empty string rather than the name itself.
		assertEquals("a", ArquivoUtils.removeExtensao(new File("a.tar.gz")));
		assertEquals("", ArquivoUtils.removeExtensao(new File("semPonto")));

		File utf8 = pasta.newFile("utf8");
		ArquivoUtils.gravaArquivoUtf8(utf8, Arrays.asList("ação", "x"));
		assertArrayEquals("ação\nx\n".getBytes(StandardCharsets.UTF_8), bytes(utf8));
		File ascii = pasta.newFile("ascii");
		// US-ASCII cannot encode ç or ã, so Java's encoder writes a question mark for each.
		ArquivoUtils.gravaArquivoUsAscIi(ascii, Arrays.asList("ação"));
		assertArrayEquals("a??o\n".getBytes(StandardCharsets.US_ASCII), bytes(ascii));
		File binario = pasta.newFile("binario");
		ArquivoUtils.grava(binario, new ByteArrayInputStream(new byte[3000]));
		assertEquals(3000, binario.length());
		// On Linux every write to this device fails with no space left, so each grava overload
		// must let the IOException escape instead of hiding it.
		File cheio = new File("/dev/full");
		assertThrows(IOException.class, () -> ArquivoUtils.grava(cheio, new ByteArrayInputStream(new byte[3000])));
		assertThrows(IOException.class, () -> ArquivoUtils.grava(cheio, "um"));
		assertThrows(IOException.class, () -> ArquivoUtils.grava(cheio, Arrays.asList("um")));

		File copia = new File(pasta.getRoot(), "copia.txt");
		ArquivoUtils.copia(utf8, copia);
		assertArrayEquals(bytes(utf8), bytes(copia));

		// newFolder creates destino/sub and returns sub; its parent is the folder removed further
		// down.
		File destino = pasta.newFolder("destino", "sub");
		ArquivoUtils.move(copia, destino);
		assertFalse(copia.exists());
		assertArrayEquals(bytes(utf8), bytes(new File(destino, "copia.txt")));
		// A second copy makes the move collide with the copia.txt already inside sub: the move
		// must throw FileAlreadyExistsException and leave the source in place.
		ArquivoUtils.copia(utf8.getPath(), copia.getPath());
		try {
			ArquivoUtils.move(copia, destino);
			fail();
		} catch (FileAlreadyExistsException ex) {
			assertTrue(copia.exists());
		}
		// remove deletes a non-empty folder tree, here destino with sub and the file inside it.
		ArquivoUtils.remove(destino.getParentFile());
		assertFalse(destino.getParentFile().exists());

		File temporario = ArquivoUtils.criaArquivoTemporario();
		assertTrue(temporario.exists());
		// The name is temporario, then digits, then wesa, and the file lands in
		// PastaUtils.temporaria(), outside the JUnit folder, hence the explicit delete below.
		assertTrue(temporario.getName(), temporario.getName().matches("temporario\\d+wesa"));
		assertEquals(PastaUtils.temporaria(), temporario.getParentFile());
		temporario.delete();
	}

	@Test
	public void pastaUsaBarraDoSistemaOperacional() {
		// os.name is global to the JVM, so it is restored in finally; AmbienteUtils.windows()
		// reads it on each call, which is what lets the property switch flip the answer.
		String sistema = System.getProperty("os.name");
		try {
			assertFalse(AmbienteUtils.windows());
			// Surrounding spaces are trimmed, both slash kinds become the system separator, and a
			// trailing separator is added only when missing.
			assertEquals("/opt/app/dados/", PastaUtils.ajustarBarra(" \\opt\\app/dados "));
			assertEquals("/opt/", PastaUtils.ajustarBarra("/opt/"));
			System.setProperty("os.name", "Windows 10");
			assertTrue(AmbienteUtils.windows());
			assertEquals("C:\\app\\dados\\", PastaUtils.ajustarBarra("C:/app/dados"));
			assertEquals("C:\\", PastaUtils.ajustarBarra("C:\\"));
		} finally {
			System.setProperty("os.name", sistema);
		}
	}

	/**
	 * The timeout turns a hang into a failure; the last command writes 200000 bytes to stderr,
	 * more than the default Linux pipe buffer holds, so it finishes only if stderr is drained
	 * while the process runs.
	 */
	@Test(timeout = 30000)
	public void linhaComandoDevolveSaidaECodigo() throws Exception {
		StringBuilder saida = new StringBuilder();
		// The exit code 3 is returned, the stderr text stays out of saida, the shell expands the
		// arithmetic into 2, and the stdout lines are joined with a newline and no trailing one.
		assertEquals(3, LinhaComandoUtils.executaCommando("echo um; echo erro >&2; echo \"$((1 + 1))\"; exit 3", saida));
		assertEquals("um\n2", saida.toString());
		assertEquals(0, LinhaComandoUtils.executaCommando("true"));
		assertEquals(0, LinhaComandoUtils.executaCommando("head -c 200000 /dev/zero >&2"));
	}

	/** Conta quantas de cinco consultas acham o programa: a contagem do ps pode pegar a busca a meio caminho. */
	private static int aberto(String programa) {
		int vezes = 0;
		for (int i = 0; i < 5; i++) {
			vezes += ProgramaLinuxUtils.aberto(programa) ? 1 : 0;
		}
		return vezes;
	}

	@Test
	public void programaLinuxAbertoSoQuandoEmExecucao() throws Exception {
		// An unusual argument makes the string 4242.5 unlikely to appear in any other process's
		// command line.
		Process processo = new ProcessBuilder("sleep", "4242.5").start();
		try {
			// Three of five is a majority, while the absent program may match at most two times,
			// so stray matches cannot flip either result.
			assertTrue(aberto("4242.5") >= 3);
		} finally {
			// waitFor lets the sleep process end before the test moves on.
			processo.destroy();
			processo.waitFor();
		}
		assertTrue(aberto("programaQueNaoRoda") <= 2);
	}

	@Test
	public void logsMemoriaEPausa() throws Exception {
		PrintStream console = System.out;
		ByteArrayOutputStream saida = new ByteArrayOutputStream();
		// Autoflush and UTF-8 match the decoding below, so accented log text reads back intact.
		System.setOut(new PrintStream(saida, true, "UTF-8"));
		try {
			LogUtils.gera("mensagem");
			LogUtils.inicio();
			LogUtils.gera(new IllegalStateException("falhou"));
			LogUtils.chamaAtencao("atencao");
			LogUtils.gerar("pelo gerar");
		} finally {
			System.setOut(console);
		}
		String[] linhas = saida.toString("UTF-8").split("\n");
		// Each log line carries the calling class, its line number and the calling method, here
		// this test.
		String origem = " - ArquivosComandosLogsTest:\\d+ - logsMemoriaEPausa - ";
		assertTrue(linhas[0], linhas[0].matches("\\d\\d:\\d\\d:\\d\\d" + origem + "mensagem"));
		assertTrue(linhas[1], linhas[1].matches(".*" + origem + "##### \\* \\* \\* I N I C I O \\* \\* \\* #####"));
		assertTrue(linhas[2], linhas[2].matches(".*" + origem + "##### E R R O ##### falhou"));
		assertTrue(linhas[3], linhas[3].matches(".*" + origem));
		assertEquals("####### ---> atencao", linhas[9]);
		assertTrue(linhas[15], linhas[15].matches(".*" + origem + "pelo gerar"));

		StringBuilder log = new StringBuilder();
		LogSvnUtils svn = new LogSvnUtils();
		// With a class, the banners use its simple name and each array item gets a ### prefix,
		// while formataLogMeio alone prefixes a single #.
		svn.formataLogInicioMeioFim(log, String.class, new String[] { "a", "b" });
		svn.formataLogInicio(log, "T");
		svn.formataLogMeio(log, "c");
		svn.formataLogFim(log, "T");
		assertEquals("######################### INICIO String #########################\n### a\n### b\n"
				+ "########################## FIM String ##########################\n"
				+ "######################### INICIO T #########################\n# c\n"
				+ "########################## FIM T ##########################\n", log.toString());

		long livre = MemoriaUtils.disponivel();
		// The free amount must fit inside the heap currently reserved, not the maximum heap.
		assertTrue(livre > 0 && livre <= Runtime.getRuntime().totalMemory());

		long inicio = System.nanoTime();
		PausaUtils.pausa(1);
		// pausa takes seconds; the check allows 10 ms below one full second.
		assertTrue((System.nanoTime() - inicio) / 1_000_000 >= 990);
	}
}
