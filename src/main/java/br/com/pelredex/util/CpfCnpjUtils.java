package br.com.pelredex.util;

/**
 * Validates and formats a number that may be a CPF (11 digits) or a CNPJ (14 digits).
 */
public class CpfCnpjUtils {

	public static boolean valida(String cpfCnpj) {
		String numero = CaracterUtils.somenteNumero(cpfCnpj);
		// Exactly 11 digits means CPF; every other length, empty included, goes to the CNPJ check.
		if (numero.length() == 11) {
			return CpfUtils.validaCpf(numero);
		}
		return CnpjUtils.validationCnpj(numero);
	}

	public static String formata(String cpfCnpj) {
		if (cpfCnpj == null) {
			return "";
		}
		return CaracterUtils.formataCpfCnpj(CaracterUtils.somenteNumero(cpfCnpj));
	}

}
