/*
 * Query-failure exception that has only a message constructor; getTitulo returns the literal
 * "Consulta".
 */
package br.com.pelredex.exception;

public class ConsultaException extends BaseException {
	
	private static final long serialVersionUID = 1L;

	public ConsultaException(String mensagem) {
		super(mensagem);
	}

	@Override	
	public String getTitulo() {
		return "Consulta";
	}
	
}
