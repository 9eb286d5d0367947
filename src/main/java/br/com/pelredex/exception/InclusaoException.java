/*
 * Insertion-failure exception whose title comes from the bundle key label.inclusao. The wrapping
 * constructor keeps the given exception both as the cause and as one message entry.
 */
package br.com.pelredex.exception;

import br.com.pelredex.util.BundleUtils;

public class InclusaoException extends BaseException {
	
	private static final long serialVersionUID = 1L;


	public InclusaoException() {
		super();
	}

	public InclusaoException(String mensagem) {
		super(mensagem);
	}

	public InclusaoException(InclusaoException ex) {
		super(ex);
	}
	
	@Override	
	public String getTitulo() {
		return BundleUtils.messageBundle("label.inclusao");
	}

}
