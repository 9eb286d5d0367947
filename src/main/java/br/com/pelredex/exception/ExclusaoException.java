/*
 * Exception for failures while deleting a record, titled with the literal "Exclusão".
 */
package br.com.pelredex.exception;

public class ExclusaoException extends BaseException {
	
	private static final long serialVersionUID = 1L;

	public ExclusaoException() {
		super();
	}

	public ExclusaoException(String mensagem) {
		super(mensagem);
	}

	@Override	
	public String getTitulo() {
		return "Exclusão";
	}
	
}
