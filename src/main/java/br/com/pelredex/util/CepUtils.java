/*
 * Holds a CEP in two forms. The storage form has '-', '.' and '/' stripped, and the display form
 * adds a hyphen before the last three characters. Equality, hashing and toString use only the
 * storage form, so "12345-678" and "12345678" build equal objects.
 */
package br.com.pelredex.util;

public class CepUtils {

	private final String paraGravar;
	private final String paraExibir;

	public CepUtils() {
		this.paraExibir = "00000-000";
		this.paraGravar = "00000000";
	}

	public CepUtils(String numero) {
		numero = tiraFormatacao(numero);
		this.paraGravar = numero;
		this.paraExibir = formata(numero);
	}

	public String getNumeroFormatado() {
		return this.paraExibir;
	}

	public String getNumero() {
		return this.paraGravar;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null)
			return false;
		if (this == obj)
			return true;
		if (getClass() != obj.getClass())
			return false;
		final CepUtils aComparar = (CepUtils) obj;
		if (this.paraGravar == null) {
			if (aComparar.paraGravar != null)
				return false;
		} else if (!this.paraGravar.equals(aComparar.paraGravar))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		return 31 * 1 + ((this.paraGravar != null) ? this.paraGravar.hashCode() : 0);
	}

	@Override
	public String toString() {
		return this.paraGravar;
	}

	/**
	 * Null yields "00000000", so new CepUtils(null) matches the no-argument constructor.
	 */
	public static String tiraFormatacao(String aDesformatar) {
		if (aDesformatar == null) {
			return "00000000";
		}
		return aDesformatar.replaceAll("[-\\./]", "");
	}

	/**
	 * Inserting at length minus 3 turns "12345678" into "12345-678"; input shorter than three
	 * characters makes insert throw.
	 */
	public static String formata(String aFormatar) {
		if (aFormatar == null) {
			aFormatar = "00000000";
		}
		final StringBuilder sb = new StringBuilder(aFormatar);
		sb.insert(aFormatar.length() - 3, "-");
		return sb.toString();
	}

}
