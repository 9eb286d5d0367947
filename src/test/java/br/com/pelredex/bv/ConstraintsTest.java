/*
 * Tests the project's Bean Validation annotations by validating single values against Cadastro's
 * fields, then BeanValidationUtils, which gathers violations into a ValidacaoException with
 * entries of the form field - message. Raw messages are keys or resolved text depending on the
 * annotation; the utility's entries are resolved.
 */
package br.com.pelredex.bv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.com.pelredex.annotation.ArchConstraintPassword;
import br.com.pelredex.annotation.Cnpj;
import br.com.pelredex.annotation.CpfCnpj;
import br.com.pelredex.annotation.Ddd;
import br.com.pelredex.annotation.Email;
import br.com.pelredex.annotation.Inteiro;
import br.com.pelredex.annotation.Moeda;
import br.com.pelredex.annotation.Obrigatorio;
import br.com.pelredex.annotation.Telefone;
import br.com.pelredex.exception.ValidacaoException;
import br.com.pelredex.type.LevelPasswordType;
import br.com.pelredex.util.BeanValidationUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;

import org.junit.Test;

public class ConstraintsTest {

	/**
	 * Defaults satisfy every constraint, so a fresh Cadastro validates cleanly; null fields are
	 * accepted.
	 */
	public static class Cadastro {
		@Obrigatorio("label.nome")
		Object nome = "Ana";
		@Cnpj
		String cnpj;
		@CpfCnpj
		String documento;
		@Email
		String email;
		@Telefone
		String telefone;
		@Ddd
		String ddd;
		@Inteiro
		String quantidade;
		@Moeda
		String valor;
		@ArchConstraintPassword(level = LevelPasswordType.LOW)
		String senhaBaixa = "x";
		@ArchConstraintPassword
		String senhaMedia = "1234567";
		@ArchConstraintPassword(level = LevelPasswordType.HIGH)
		String senhaAlta = "12345678901234567";
	}

	private static final Validator validator = Validation.buildDefaultValidatorFactory().getValidator();

	/** Mensagens das violacoes do campo para o valor dado. */
	private Set<String> mensagens(String campo, Object valor) {
		// A sorted set makes the comparison independent of violation order.
		Set<String> retorno = new TreeSet<>();
		// validateValue checks against the named field's constraints with no instance.
		for (ConstraintViolation<Cadastro> violacao : validator.validateValue(Cadastro.class, campo, valor)) {
			retorno.add(violacao.getMessage());
		}
		return retorno;
	}

	private void valida(String campo, Object... validos) {
		for (Object valor : validos) {
			assertEquals(campo + "=" + valor, Collections.emptySet(), mensagens(campo, valor));
		}
	}

	/**
	 * Each value must yield exactly one violation, with exactly this message.
	 */
	private void invalida(String campo, String mensagem, Object... invalidos) {
		for (Object valor : invalidos) {
			assertEquals(campo + "=" + valor, Collections.singleton(mensagem), mensagens(campo, valor));
		}
	}

	@Test
	public void obrigatorioRejeitaVazioBrancoZeroEColecaoVaziaComRotuloDoCampo() {
		valida("nome", "Ana", 5, new ArrayList<>(Collections.singleton("a")));
		// Zero as int or double and an empty list also count as missing; the label resolves to
		// Nome in the message.
		invalida("nome", "O campo Nome é obrigatório", null, "", "   ", 0, 0.0D, new ArrayList<>());
	}

	@Test
	public void documentosEmailTelefoneENumerosAceitamValidoEVazioERejeitamInvalido() {
		// Null and empty pass; the rejected CNPJ differs from the valid one only in its last
		// digit, the other has 13 digits.
		valida("cnpj", null, "", "11.222.333/0001-81", "11222333000181");
		invalida("cnpj", "message.cnpjInvalido", "11.222.333/0001-82", "1122233300018");
		valida("documento", "", "529.982.247-25", "11.222.333/0001-81");
		invalida("documento", "message.cpfCnpjInvalido", "529.982.247-24", "111.111.111-11", "11.222.333/0001-80");
		// Addresses may be joined by ; with an optional space, but an empty or incomplete item
		// rejects the whole value.
		valida("email", "", "ana@exemplo.com.br", "ana@exemplo.com; bia.souza@exemplo.org");
		invalida("email", "label.emailInvalido", "ana@exemplo", "ana@exemplo.com;;bia@exemplo.com", "ana@exemplo.com;bia");
		// The area code in parentheses is required, then 4 or 5 digits, a hyphen and 4 digits.
		valida("telefone", "", "(11) 9876-5432", "(11) 98765-4321");
		invalida("telefone", "message.telefoneInvalido", "9876-5432", "(11) 98765-43210", "(11) 9876-543a");
		// Two or three digits pass; one, four or letters fail.
		valida("ddd", "", "11", "099");
		invalida("ddd", "message.dddInvalido", "9", "1000", "1a");
		valida("quantidade", "", "42", "-7");
		// 3000000000 exceeds the int maximum of 2147483647, so it fails like decimals and letters.
		invalida("quantidade", "message.inteiroInvalido", "4.2", "3000000000", "x");
		valida("valor", "", "10.50", "-3");
		// Only a dot separator without currency symbol passes.
		invalida("valor", "message.moedaInvalida", "10,50", "R$ 1");
	}

	@Test
	public void senhaExigeTamanhoMinimoDeCadaNivel() {
		// The boundaries give minimum lengths of 1 for LOW, 7 for the default level and 17 for
		// HIGH.
		valida("senhaBaixa", "x");
		invalida("senhaBaixa", "Senha inválida", null, "");
		valida("senhaMedia", "1234567");
		invalida("senhaMedia", "Senha inválida", null, "123456");
		valida("senhaAlta", "12345678901234567");
		invalida("senhaAlta", "Senha inválida", "1234567890123456");
	}

	@Test
	public void beanValidationUtilsLancaValidacaoComTodasAsMensagens() throws Exception {
		Cadastro cadastro = new Cadastro();
		BeanValidationUtils.validation(cadastro);
		assertFalse(BeanValidationUtils.existsConstraintsValidation(cadastro));

		cadastro.cnpj = "11.222.333/0001-82";
		cadastro.email = "ana@";
		try {
			BeanValidationUtils.validation(cadastro);
			fail();
		} catch (ValidacaoException ex) {
			List<String> mensagens = new ArrayList<>();
			ex.getListaExcecao().forEach(e -> mensagens.add(e.getMessage()));
			// Sorted because violation order is not fixed; entries carry resolved text, e.g. CNPJ
			// inválido rather than its key.
			Collections.sort(mensagens);
			assertEquals("[cnpj - CNPJ inválido, email - E-mail inválido]", mensagens.toString());
			assertEquals("Validação", ex.getTitulo());
		}
		assertTrue(BeanValidationUtils.existsConstraintsValidation(cadastro));

		try {
			// Only cnpj is checked, so the invalid email adds no entry.
			BeanValidationUtils.validationProperty(cadastro, "cnpj");
			fail();
		} catch (ValidacaoException ex) {
			assertEquals(1, ex.getListaExcecao().size());
			assertEquals("cnpj - CNPJ inválido", ex.getListaExcecao().get(0).getMessage());
		}
		assertTrue(BeanValidationUtils.existsConstraintsValidationProperty(cadastro, "email"));
		assertFalse(BeanValidationUtils.existsConstraintsValidationProperty(cadastro, "ddd"));

		try {
			// No instance needed: the value is checked against the class's field.
			BeanValidationUtils.validationValue(Cadastro.class, "ddd", "1");
			fail();
		} catch (ValidacaoException ex) {
			assertEquals("ddd - DDD inválido", ex.getListaExcecao().get(0).getMessage());
		}
		BeanValidationUtils.validationValue(Cadastro.class, "ddd", "21");
		try {
			BeanValidationUtils.validationValue(Cadastro.class, "nome", "");
			fail();
		} catch (ValidacaoException ex) {
			assertEquals("nome - O campo Nome é obrigatório", ex.getListaExcecao().get(0).getMessage());
		}
		assertTrue(BeanValidationUtils.existsConstraintsValidationValue(Cadastro.class, "telefone", "1"));
		// An unformatted ten-digit number yields no violation here.
		assertFalse(BeanValidationUtils.existsConstraintsValidationValue(Cadastro.class, "telefone", "2199998888"));
	}
}
