/*
 * Checks message lookup by key: a key missing from the application bundle is read from the
 * framework one, an unknown key comes back wrapped in ???, and string parameters are looked up as
 * keys unless they start with #, which is dropped.
 */
package br.com.pelredex.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BundleUtilsTest {

	@Test
	public void procuraNaAplicacaoDepoisNoFrameworkEDevolveChaveDesconhecida() {
		assertEquals("Nome", BundleUtils.messageBundle("label.nome"));
		assertEquals("Confirmar", BundleUtils.messageBundle("label.ok"));
		assertEquals("Principal", BundleUtils.messageBundle("label.principal"));
		assertEquals("???label.naoExiste???", BundleUtils.messageBundle("label.naoExiste"));
	}

	@Test
	public void parametroTextoEhChaveSalvoQuandoComecaComSustenido() {
		assertEquals("Campo Nome com valor ABC", BundleUtils.messageBundle("message.campoValor", "label.nome", "#ABC"));
		assertEquals("Campo 7 com valor ???x???", BundleUtils.messageBundle("message.campoValor", 7, "x"));
	}
}
