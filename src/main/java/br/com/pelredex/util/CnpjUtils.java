/*
 * Validates a CNPJ: non-digits are stripped, exactly 14 digits are required, and both check digits
 * are recomputed with mod-11 weighted sums.
 */
package br.com.pelredex.util;

import java.util.regex.Pattern;

public class CnpjUtils {

	public static boolean validationCnpj(String numeroCnpj) {
		String cnpj = numeroCnpj;

		cnpj = cnpj.replaceAll(Pattern.compile("\\s").toString(), "");
		cnpj = cnpj.replaceAll(Pattern.compile("\\D").toString(), "");

		int soma;

		if (cnpj.length() != 14)
			return false;

		soma = 0;
		char[] aCnpj = cnpj.toCharArray();
		soma += parseCharToInt(aCnpj[0]) * 5;
		soma += parseCharToInt(aCnpj[1]) * 4;
		soma += parseCharToInt(aCnpj[2]) * 3;
		soma += parseCharToInt(aCnpj[3]) * 2;
		soma += parseCharToInt(aCnpj[4]) * 9;
		soma += parseCharToInt(aCnpj[5]) * 8;
		soma += parseCharToInt(aCnpj[6]) * 7;
		soma += parseCharToInt(aCnpj[7]) * 6;
		soma += parseCharToInt(aCnpj[8]) * 5;
		soma += parseCharToInt(aCnpj[9]) * 4;
		soma += parseCharToInt(aCnpj[10]) * 3;
		soma += parseCharToInt(aCnpj[11]) * 2;
		// A remainder of 0 or 1 gives 0, otherwise 11 minus the remainder. For
		// "11.222.333/0001-81" the sum is 102, 102 % 11 = 3 and d1 = 8; the second sum is 120, 120
		// % 11 = 10 and d2 = 1, matching "81".
		int d1 = soma % 11;
		d1 = d1 < 2 ? 0 : 11 - d1;

		soma = 0;
		soma += parseCharToInt(aCnpj[0]) * 6;
		soma += parseCharToInt(aCnpj[1]) * 5;
		soma += parseCharToInt(aCnpj[2]) * 4;
		soma += parseCharToInt(aCnpj[3]) * 3;
		soma += parseCharToInt(aCnpj[4]) * 2;
		soma += parseCharToInt(aCnpj[5]) * 9;
		soma += parseCharToInt(aCnpj[6]) * 8;
		soma += parseCharToInt(aCnpj[7]) * 7;
		soma += parseCharToInt(aCnpj[8]) * 6;
		soma += parseCharToInt(aCnpj[9]) * 5;
		soma += parseCharToInt(aCnpj[10]) * 4;
		soma += parseCharToInt(aCnpj[11]) * 3;
		soma += parseCharToInt(aCnpj[12]) * 2;
		int d2 = soma % 11;
		d2 = d2 < 2 ? 0 : 11 - d2;

		return parseCharToInt(aCnpj[12]) == d1 && parseCharToInt(aCnpj[13]) == d2;
	}

	/**
	 * Receives only '0' to '9' here, because \D removed every other character.
	 */
	private static int parseCharToInt(char c) {
		return Integer.parseInt(Character.toString(c));
	}

}
