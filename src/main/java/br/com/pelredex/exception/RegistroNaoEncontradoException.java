/*
 * Signals that a query found no record, and the no-argument form supplies a default message.
 * ExclusivoUtils catches it as meaning no stored duplicate rather than as a failure.
 */
package br.com.pelredex.exception;

/**
 * Usado em Consultas
 */
public class RegistroNaoEncontradoException extends BaseException {
	
	private static final long serialVersionUID = 3312379110206666984L;

	public RegistroNaoEncontradoException(String mensagem) {
		super(mensagem);
	}

	public RegistroNaoEncontradoException() {
		super("Registro não encontrado");
	}

	public RegistroNaoEncontradoException(Exception ex) {
		super(ex);
	}
	
	@Override	
	public String getTitulo() {
		return "Registro";
	}
	
}
