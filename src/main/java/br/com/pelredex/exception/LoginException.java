/*
 * Login-failure exception with an optional message, titled with the literal "Login".
 */
package br.com.pelredex.exception;

public class LoginException extends BaseException {
	
	private static final long serialVersionUID = -3985175999811341369L;

	public LoginException(String message) {
		super(message);
	}

	public LoginException() {
		super();
	}
	
	@Override	
	public String getTitulo() {
		return "Login";
	}

}
