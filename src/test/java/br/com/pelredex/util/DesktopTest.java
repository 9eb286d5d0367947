/*
 * Checks screen-size limits and that the browser opener and the Windows process check log their
 * failures to System.out instead of throwing.
 */
package br.com.pelredex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * Roda sob o xvfb-run do README (tela 1280x1024).
 */
public class DesktopTest {

	@Test
	public void resolucaoLimitadaAoMaximoInformado() {
		// A limit of zero or less yields the full screen size; otherwise the smaller of limit and
		// screen wins, so 800 stays 800 and 4000 drops to 1280.
		assertEquals(1280f, ResolutionMonitorUtils.width(0), 0f);
		assertEquals(1024f, ResolutionMonitorUtils.heigth(-1), 0f);
		assertEquals(800f, ResolutionMonitorUtils.width(800), 0f);
		assertEquals(600f, ResolutionMonitorUtils.heigth(600), 0f);
		assertEquals(1280f, ResolutionMonitorUtils.width(4000), 0f);
		assertEquals(1024f, ResolutionMonitorUtils.heigth(4000), 0f);
	}

	@Test
	public void semNavegadorNemWindowsAFalhaEhRegistradaENaoLancada() {
		PrintStream console = System.out;
		ByteArrayOutputStream saida = new ByteArrayOutputStream();
		System.setOut(new PrintStream(saida, true));
		try {
			NavegadorWebUtils.abrirPagina("http://localhost:9/pagina");
			// The space makes the URI illegal, which is logged as Illegal character in path.
			NavegadorWebUtils.abrirPagina("http://localhost/pagina com espaco");
			assertFalse(ProgramaWindowsUtils.aberto("java.exe"));
		} finally {
			System.setOut(console);
		}
		String[] linhas = saida.toString().split("\n");
		assertTrue(linhas[0], linhas[0].matches(".* - NavegadorWebUtils:\\d+ - abrirPagina - ##### E R R O ##### .*"));
		assertTrue(linhas[1], linhas[1].matches(".* - abrirPagina - ##### E R R O ##### Illegal character in path .*"));
		// linhas[3] shows the check got no output and exit code 127, and it returned false above.
		assertTrue(linhas[3], linhas[3].endsWith(" - aberto - TAMANHO do sb = 0 e o retorno = 127"));
	}
}
