package br.com.pelredex.exception;

/**
 * Usado na Validacao dos Campos com Anotacao Exclusivo
 */
public class ExclusivoException extends BaseException {
	
	private static final long serialVersionUID = 980180158216588205L;

	public ExclusivoException(String mensagem) {
		super(mensagem);
	}
	
	@Override	
	public String getTitulo() {
		return "Validação";
	}

}
