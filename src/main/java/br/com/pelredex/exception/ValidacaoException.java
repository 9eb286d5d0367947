/*
 * General validation exception whose title is looked up in the message bundle through
 * LABEL_VALIDACAO on each getTitulo call, unlike the fixed literal titles of most other exceptions
 * here.
 */
package br.com.pelredex.exception;

import br.com.pelredex.util.BundleUtils;

public class ValidacaoException extends BaseException {
	
	private static final String LABEL_VALIDACAO = "label.validacao";

	private static final long serialVersionUID = 980180158216588205L;

	public ValidacaoException() {
		super();
	}

	public ValidacaoException(String mensagem) {
		super(mensagem);
	}

	@Override	
	public String getTitulo() {
		return BundleUtils.messageBundle(LABEL_VALIDACAO);
	}
	
}
