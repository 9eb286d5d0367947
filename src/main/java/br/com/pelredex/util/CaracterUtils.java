/*
 * Static text helpers for fixed-width fields, Brazilian document masks, word extraction and
 * character cleanup, sharing no state except two lookup tables. The four public alignment
 * overloads all delegate to alinharTexto, and only removeCaracteresEspeciais reads the tables.
 */
package br.com.pelredex.util;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;

public class CaracterUtils {

	private enum Direcao {
		ESQUERDA, DIREITA;
	}

	/**
	 * Indexed by character code minus 0x20, so it covers codes 0x20 to 0xFF; a space entry emits
	 * nothing.
	 */
	private static final char[] FIRST_CHAR = " !'#$%&'()*+\\-./0123456789:;<->?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~ E ,f'.++^%S<O Z  ''''.--~Ts>o ZY !C#$Y|$'(a<--(_o+23'u .,1o>113?AAAAAAACEEEEIIIIDNOOOOOXOUUUUyTsaaaaaaaceeeeiiiidnooooo/ouuuuyty".toCharArray();
	/**
	 * Read at the same index as FIRST_CHAR, so one input character can produce a second output
	 * character.
	 */
	private static final char[] SECOND_CHAR = "  '         ,                                               \\                                   $  r'. + o  E      ''    M  e     #  =  'C.<  R .-..     ..>424     E E               E E     hs    e e         h     e e     h ".toCharArray();

	public static String alinharTextoEsquerda(String texto, int tamanho) {
		return alinharTexto(texto, tamanho, " ", Direcao.ESQUERDA);
	}

	public static String alinharTextoEsquerda(String texto, int tamanho, String letra) {
		return alinharTexto(texto, tamanho, letra, Direcao.ESQUERDA);
	}

	public static String alinharTextoDireita(String texto, int tamanho) {
		return alinharTexto(texto, tamanho, " ", Direcao.DIREITA);
	}

	public static String alinharTextoDireita(String texto, int tamanho, String letra) {
		return alinharTexto(texto, tamanho, letra, Direcao.DIREITA);
	}

	/**
	 * Null or blank input becomes "", runs of spaces collapse, and every '.', '/' and '-' is
	 * removed; the text is then cut to tamanho and padded. Example: ("12.345-6", 10, "0", DIREITA)
	 * gives "123456" and then "0000123456". A multi-character caracter is repeated once per
	 * missing position, so the result then overshoots tamanho.
	 */
	private static String alinharTexto(String texto, int tamanho, String caracter, Direcao direcao) {
		if (texto == null || texto.trim().equals("")) {
			texto = "";
		}
		while (texto.contains("  ")) {
			texto = texto.replaceAll("  ", " ").trim();
		}
		texto = texto.replaceAll("[./-]", "");

		if (texto.length() > tamanho) {
			texto = texto.substring(0, tamanho);
		}
		StringBuilder sb = new StringBuilder(texto);
		if (direcao == Direcao.ESQUERDA) {

			for (int i = sb.length(); i < tamanho; i++) {
				sb.append(caracter);
			}
		} else {
			for (int i = sb.length(); i < tamanho; i++) {
				sb.insert(0, caracter);
			}
		}
		return sb.toString();
	}

	/**
	 * caracteres is placed inside a regex character class, so each of its characters is removed:
	 * ".-" turns "12.345-6" into "123456". Characters such as ']' or '\\' change the pattern
	 * itself.
	 */
	public static String removerCaracter(String texto, String caracteres) {
		if (texto == null || texto.trim().equals("")) {
			texto = "";
		}
		while (texto.contains("  ")) {
			texto = texto.replaceAll("  ", " ").trim();
		}
		texto = texto.replaceAll("[" + caracteres + "]", "").trim();
		return texto;
	}

	/**
	 * Input of up to 11 characters is left-padded with zeros to 11 and masked as 000.000.000-00,
	 * e.g. "1234567890" becomes "012.345.678-90". Longer input is padded to 14 and masked as
	 * 00.000.000/0000-00, and characters past the 14th are dropped.
	 */
	public static String formataCpfCnpj(String numero) {
		if (numero == null) {
			return "";
		}
		StringBuilder cpfCNPJ = new StringBuilder();
		String retorno;
		if (numero.length() <= 11) {
			for (int i = 0; i < 11 - numero.length(); i++) {
				cpfCNPJ.append("0");
			}
			cpfCNPJ.append(numero);
			retorno = cpfCNPJ.substring(0, 3) + "." + cpfCNPJ.substring(3, 6) + "." + cpfCNPJ.substring(6, 9) + "-" + cpfCNPJ.substring(9, 11);
		} else {
			for (int i = 0; i < 14 - numero.length(); i++) {
				cpfCNPJ.append("0");
			}
			cpfCNPJ.append(numero);
			retorno = cpfCNPJ.substring(0, 2) + "." + cpfCNPJ.substring(2, 5) + "." + cpfCNPJ.substring(5, 8) + "/" + cpfCNPJ.substring(8, 12) + "-"
					+ cpfCNPJ.substring(12, 14);
		}
		return retorno;
	}

	/**
	 * Pads to 8 characters and masks as 00.000.000, so "123456" becomes "00.123.456"; characters
	 * past the eighth are dropped.
	 */
	public static String formataCnpjBase(String numero) {
		if (numero == null) {
			return "";
		}
		StringBuilder cpfCNPJ = new StringBuilder();
		for (int i = 0; i < 8 - numero.length(); i++) {
			cpfCNPJ.append("0");
		}
		cpfCNPJ.append(numero);
		return cpfCNPJ.substring(0, 2) + "." + cpfCNPJ.substring(2, 5) + "." + cpfCNPJ.substring(5, 8);
	}

	/**
	 * Places a hyphen before the last character, so "12345" becomes "1234-5"; an empty string
	 * makes substring throw.
	 */
	public static String formatarIM(String numero) {
		if (numero == null) {
			return "";
		}
		return numero.substring(0, numero.length() - 1) + "-" + numero.substring(numero.length() - 1, numero.length());
	}

	/**
	 * Keeps only the ASCII digits, in order, so "(11) 9876-5432" gives "1198765432"; value must
	 * not be null.
	 */
	public static String somenteNumero(String value) {
		StringBuilder retorno = new StringBuilder();
		for (int i = 0; i < value.length(); i++) {
			switch (value.charAt(i)) {
			case '0':
				retorno.append(value.charAt(i));
				break;
			case '1':
				retorno.append(value.charAt(i));
				break;
			case '2':
				retorno.append(value.charAt(i));
				break;
			case '3':
				retorno.append(value.charAt(i));
				break;
			case '4':
				retorno.append(value.charAt(i));
				break;
			case '5':
				retorno.append(value.charAt(i));
				break;
			case '6':
				retorno.append(value.charAt(i));
				break;
			case '7':
				retorno.append(value.charAt(i));
				break;
			case '8':
				retorno.append(value.charAt(i));
				break;
			case '9':
				retorno.append(value.charAt(i));
				break;
			default:
				break;
			}
		}
		return retorno.toString();
	}

	/**
	 * Returns the text up to the first space; with no space, or a space at index 0, the whole text
	 * comes back.
	 */
	public static String primeiraPalavra(String texto) {
		String primeiraPalavra = texto;
		int posicaoEspaco = primeiraPalavra.indexOf(" ");
		if (posicaoEspaco > 0) {
			primeiraPalavra = primeiraPalavra.substring(0, posicaoEspaco);
		}
		return primeiraPalavra;
	}

	/**
	 * Returns what follows the last space, or "" when the text ends in a space; a space only at
	 * index 0 returns the whole text.
	 */
	public static String ultimaPalavra(String texto) {
		String ultimaPalavra = texto;
		int posicaoEspaco = ultimaPalavra.lastIndexOf(" ");
		if (posicaoEspaco > 0) {
			ultimaPalavra = ultimaPalavra.substring(posicaoEspaco + 1, ultimaPalavra.length());
		}
		return ultimaPalavra;
	}

	/**
	 * Content accepted by NumeroUtils.somenteNumeroInteiro is parsed as a Long and printed back,
	 * which drops leading zeros ("007" becomes "7"); other content is only lowercased.
	 */
	public static String formataLikeSql(String conteudo) {
		if (NumeroUtils.somenteNumeroInteiro(conteudo)) {
			Long numero = new Long(conteudo);
			return numero.toString();
		} else {
			return conteudo.toLowerCase();
		}
	}

	/**
	 * Space and tab become one space. Codes 0x21 to 0xFF emit the non-space entries of both tables
	 * at index code minus 0x20, so one character yields zero, one or two characters; control codes
	 * and codes above 0xFF are dropped. The buffer is sized for two characters per input
	 * character.
	 */
	public static String removeCaracteresEspeciais(String str) {
		char[] chars = str.toCharArray();
		StringBuffer ret = new StringBuffer(chars.length * 2);
		for (int i = 0; i < chars.length; i++) {
			char aChar = chars[i];
			if ((aChar == ' ') || (aChar == '\t')) {
				ret.append(' ');
			} else if ((aChar > 0x0020) && (aChar < 0x0100)) {
				if (FIRST_CHAR[aChar - 0x0020] != ' ') {
					ret.append(FIRST_CHAR[aChar - 0x0020]);
				}
				if (SECOND_CHAR[aChar - 0x0020] != ' ') {
					ret.append(SECOND_CHAR[aChar - 0x0020]);
				}
			}
		}
		return ret.toString();
	}

	/**
	 * Takes str's bytes in the platform default charset, decodes them as UTF-8, re-encodes the
	 * result as ISO-8859-1, and builds the returned String from those bytes with the default
	 * charset.
	 */
	public static String UTF8toISO(String str) {
		Charset utf8charset = Charset.forName("UTF-8");
		Charset iso88591charset = Charset.forName("ISO-8859-1");

		ByteBuffer inputBuffer = ByteBuffer.wrap(str.getBytes());

		// decode UTF-8
		CharBuffer data = utf8charset.decode(inputBuffer);

		ByteBuffer outputBuffer = iso88591charset.encode(data);
		byte[] outputData = outputBuffer.array();

		// only the encoded bytes, not the unused rest of the backing array
		return new String(outputData, 0, outputBuffer.limit());

	}

	/**
	 * Same steps as UTF8toISO with the charsets swapped: the default-charset bytes are read as
	 * ISO-8859-1 and re-encoded as UTF-8.
	 */
	public static String ISOtoUTF8(String str) {
		Charset utf8charset = Charset.forName("UTF-8");
		Charset iso88591charset = Charset.forName("ISO-8859-1");

		ByteBuffer inputBuffer = ByteBuffer.wrap(str.getBytes());

		// decode UTF-8
		CharBuffer data = iso88591charset.decode(inputBuffer);

		ByteBuffer outputBuffer = utf8charset.encode(data);
		byte[] outputData = outputBuffer.array();

		// only the encoded bytes, not the unused rest of the backing array
		return new String(outputData, 0, outputBuffer.limit());

	}

}
