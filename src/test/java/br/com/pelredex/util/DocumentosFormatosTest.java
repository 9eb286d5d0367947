/*
 * Checks formatting and validation helpers on fixed inputs: CPF and CNPJ check digits, column
 * formatting by field type, CEP, text padding and cleanup, charset conversion, numbers, e-mail and
 * XML tag lookup. Each assertion pairs one input with its exact expected string, so the
 * expectations document the rules, including what null and empty inputs give.
 */
package br.com.pelredex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.com.pelredex.crud.action.UtilAction;
import br.com.pelredex.type.CampoType;

import java.math.BigDecimal;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;

public class DocumentosFormatosTest {

	@Test
	public void cnpjCpfValidamDigitosVerificadores() {
		// Punctuation and a leading space are ignored; swapping the two check digits from 81 to 18
		// fails, and so does a number missing its check digits.
		assertTrue(CnpjUtils.validationCnpj("11.222.333/0001-81"));
		assertTrue(CnpjUtils.validationCnpj(" 11222333000181"));
		assertFalse(CnpjUtils.validationCnpj("11.222.333/0001-18"));
		assertFalse(CnpjUtils.validationCnpj("11.222.333/0001"));
		assertTrue(CpfUtils.validaCpf("529.982.247-25"));
		assertTrue(CpfUtils.validaCpf("11144477735"));
		assertFalse(CpfUtils.validaCpf("529.982.247-52"));
		// All zeros passes the digit arithmetic, since each check digit comes out 0, yet must be
		// rejected; ten digits is too short.
		assertFalse(CpfUtils.validaCpf("000.000.000-00"));
		assertFalse(CpfUtils.validaCpf("5299822472"));
		// The combined check accepts either form and rejects a wrong check digit or a too short
		// number.
		assertTrue(CpfCnpjUtils.valida("529.982.247-25"));
		assertTrue(CpfCnpjUtils.valida("11.222.333/0001-81"));
		assertFalse(CpfCnpjUtils.valida("529.982.247-24"));
		assertFalse(CpfCnpjUtils.valida("123"));
	}

	@Test
	public void telaFormataColunasPeloTipo() {
		UtilAction tela = new UtilAction();
		// GregorianCalendar months start at 0, so 2 is March, shown as 03.
		Date data = new GregorianCalendar(2024, 2, 5, 14, 30, 15).getTime();
		assertEquals("05/03/2024", tela.formataColuna(CampoType.DATA, data));
		assertEquals("05/03/2024 14:30", tela.formataColuna(CampoType.DATA_HORA, data));
		// Values use a dot for thousands and a comma with two decimals, so 1234.5 becomes
		// 1.234,50.
		assertEquals("1.234,50", tela.formataColuna(CampoType.VALOR, new BigDecimal("1234.5")));
		assertEquals("1.234.567", tela.formataColuna(CampoType.QUANTIDADE, 1234567L));
		// Raw CPF digits get the mask, while an already masked CNPJ stays as it is.
		assertEquals("529.982.247-25", tela.formataColuna(CampoType.CPF, "52998224725"));
		assertEquals("11.222.333/0001-81", tela.formataColuna(CampoType.CNPJ, "11.222.333/0001-81"));
		assertEquals("01310-100", tela.formataColuna(CampoType.CEP, "01310100"));
		assertEquals("", tela.formataColuna(CampoType.DATA, null));
		assertEquals("", FormataDataUtils.formataDiaMesAno(null));
		assertEquals("", CpfCnpjUtils.formata(null));
	}

	@Test
	public void cepFormataETiraFormatacao() {
		assertEquals("01310-100", CepUtils.formata("01310100"));
		// A null CEP gives zeros, not the empty string the other formatters return for null.
		assertEquals("00000-000", CepUtils.formata(null));
		assertEquals("01310100", CepUtils.tiraFormatacao("01.310-100"));
		assertEquals("00000000", CepUtils.tiraFormatacao(null));
		CepUtils cep = new CepUtils("01.310-100");
		assertEquals("01310-100", cep.getNumeroFormatado());
		// Formatted and raw input make equal objects.
		assertEquals(new CepUtils("01310100"), cep);
	}

	@Test
	public void caracterUtilsAlinhaLimpaEFormata() {
		assertEquals("ab   ", CaracterUtils.alinharTextoEsquerda("ab", 5));
		// The dot is dropped, leaving 12, then zeros pad it to five: 00012.
		assertEquals("00012", CaracterUtils.alinharTextoDireita("1.2", 5, "0"));
		// Trimming, collapsing spaces and dropping the dot, dash and slash give a bcde, cut to
		// four characters: a bc.
		assertEquals("a bc", CaracterUtils.alinharTextoEsquerda(" a   b.c-d/e", 4));
		assertEquals("***", CaracterUtils.alinharTextoDireita(null, 3, "*"));
		assertEquals("abc", CaracterUtils.removerCaracter("a-b.c", ".-"));
		assertEquals("123", CaracterUtils.somenteNumero("a1-2.3 "));
		// Three digits are padded to eleven and masked as CPF; thirteen digits are padded to
		// fourteen and masked as CNPJ.
		assertEquals("000.000.001-23", CaracterUtils.formataCpfCnpj("123"));
		assertEquals("01.234.567/8901-23", CaracterUtils.formataCpfCnpj("1234567890123"));
		assertEquals("00.001.234", CaracterUtils.formataCnpjBase("1234"));
		assertEquals("1234-5", CaracterUtils.formatarIM("12345"));
		assertEquals("Joao", CaracterUtils.primeiraPalavra("Joao da Silva"));
		assertEquals("Silva", CaracterUtils.ultimaPalavra("Joao da Silva"));
		assertEquals("Joao", CaracterUtils.ultimaPalavra("Joao"));
		// Leading zeros are stripped and text is lower-cased, with accents kept.
		assertEquals("7", CaracterUtils.formataLikeSql("007"));
		assertEquals("são paulo", CaracterUtils.formataLikeSql("São Paulo"));
		// Accents go, the tab becomes a space and Æ turns into AE.
		assertEquals("Acao e Coracao AE", CaracterUtils.removeCaracteresEspeciais("Ação\té Coração Æ"));
	}

	@Test
	public void caracterUtilsConverteEntreUtf8EIso() {
		// The two conversions undo each other, and plain ASCII passes through unchanged.
		assertEquals("ação", CaracterUtils.UTF8toISO("aÃ§Ã£o"));
		assertEquals("aÃ§Ã£o", CaracterUtils.ISOtoUTF8("ação"));
		assertEquals("abc", CaracterUtils.ISOtoUTF8("abc"));
	}

	@Test
	public void numeroEmailEXml() {
		assertTrue(NumeroUtils.somenteNumeroInteiro("0123"));
		// A minus sign or an empty string does not count as a plain integer.
		assertFalse(NumeroUtils.somenteNumeroInteiro("-1"));
		assertFalse(NumeroUtils.somenteNumeroInteiro(""));
		for (int i = 0; i < 50; i++) {
			int sorteado = NumeroUtils.aleatorio(1, 3);
			assertTrue(String.valueOf(sorteado), sorteado >= 1 && sorteado <= 3);
		}
		// Surrounding spaces, dots and a plus in the local part are allowed; a domain without a
		// dot is not.
		assertTrue(EmailUtils.validacaoEmail(" ana.souza+x@exemplo.com.br "));
		assertFalse(EmailUtils.validacaoEmail("ana@exemplo"));
		assertFalse(EmailUtils.validacaoEmail("ana exemplo.com"));
		assertFalse(EmailUtils.validacaoEmail(null));
		String xml = "<cep><logradouro>Av. Paulista</logradouro><uf>SP</uf><uf>RJ</uf></cep>";
		assertEquals("Av. Paulista", LeituraXmlUtils.getValue(xml, "logradouro"));
		// With repeated tags the first wins; a missing tag or null XML gives an empty string.
		assertEquals("SP", LeituraXmlUtils.getValue(xml, "uf"));
		assertEquals("", LeituraXmlUtils.getValue(xml, "bairro"));
		assertEquals("", LeituraXmlUtils.getValue(null, "uf"));
	}
}
