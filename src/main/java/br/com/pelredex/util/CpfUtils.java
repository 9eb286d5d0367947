package br.com.pelredex.util;

/**
 * Checks the two CPF check digits with modulo-11 weights.
 */
public class CpfUtils {

	/**
	 * Non-digits are removed first; eleven equal digits are rejected.
	 */
	public static boolean validaCpf(String numeroCpf) {
		String cpf = CaracterUtils.somenteNumero(numeroCpf);
		if (cpf.length() != 11 || cpf.chars().distinct().count() == 1) {
			return false;
		}
		return digito(cpf, 9) == cpf.charAt(9) - '0' && digito(cpf, 10) == cpf.charAt(10) - '0';
	}

	private static int digito(String cpf, int posicao) {
		int soma = 0;
		for (int i = 0; i < posicao; i++) {
			// Weights run from posicao+1 down to 2: 10..2 for the first check digit, then 11..2
			// for the second, which counts the first.
			soma += (cpf.charAt(i) - '0') * (posicao + 1 - i);
		}
		int resto = soma % 11;
		// A remainder of 0 or 1 gives digit 0; a remainder of 3 gives 8.
		return resto < 2 ? 0 : 11 - resto;
	}

}
