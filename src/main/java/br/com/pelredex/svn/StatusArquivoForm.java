package br.com.pelredex.svn;

import java.io.Serializable;

/**
 * Arquivo da cópia de trabalho com alteração local e o seu status no SVN.
 */
public class StatusArquivoForm implements Serializable {

	private static final long serialVersionUID = -2731840562976145903L;

	/**
	 * Both fields are plain text and stay null until set; nothing here checks their contents.
	 */
	private String arquivo;

	private String status;

	public String getArquivo() {
		return arquivo;
	}

	public void setArquivo(final String arquivo) {
		this.arquivo = arquivo;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(final String status) {
		this.status = status;
	}
}
