/*
 * Produces a diff of a working copy path against the repository HEAD and writes it to a temporary
 * file. That text is then copied into the shared log and returned to the caller.
 */
package br.com.pelredex.svn;

import br.com.pelredex.util.ArquivoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.wc.SVNDiffClient;
import org.tmatesoft.svn.core.wc.SVNRevision;

class DiffSvn extends BaseSvn {

	private static final long serialVersionUID = -7046346153335029307L;

	public DiffSvn(final StringBuilder log, final String login, final String senha) {
		super(log, login, senha);
	}

	public String diff(final File arquivo) throws Exception {
		if (!arquivo.exists()) {
			throw new Exception(String.format("Pasta trabalho %s NÃO Localizado ", arquivo.getAbsolutePath()));
		}
		logUtil.formataLogInicio(log, "DIFF");
		final SVNDiffClient diffClient = getDiffClient();
		final File arquivoDiff = File.createTempFile("gpd-fx-diff", ".txt");
		arquivoDiff.deleteOnExit();
		// Try-with-resources closes the stream before the file is read back, so the contents read
		// below are complete.
		try (final OutputStream os = new FileOutputStream(arquivoDiff)) {
			diffClient.doDiff(arquivo, SVNRevision.UNDEFINED, SVNRevision.HEAD, SVNRevision.WORKING, SVNDepth.INFINITY,
					true, os, null);
		}
		logUtil.formataLogMeio(log, ArquivoUtils.conteudo(arquivoDiff));
		logUtil.formataLogInicio(log, "FIM");
		// The temporary file is read a second time here, and it stays on disk until the JVM exits.
		return ArquivoUtils.conteudo(arquivoDiff);
	}

}
