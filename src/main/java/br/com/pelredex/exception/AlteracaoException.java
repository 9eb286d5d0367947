/*
 * Exception for failures while altering a record, shown under the fixed title "Alteração" instead
 * of the class name.
 */
package br.com.pelredex.exception;

public class AlteracaoException extends BaseException {

	private static final long serialVersionUID = 1L;

	public AlteracaoException() {
		super();
	}

	public AlteracaoException(String mensagem) {
		super(mensagem);
	}

	@Override
	public String getTitulo() {
		return "Alteração";
	}

}
