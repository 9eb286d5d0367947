/*
 * Reintegrates the branch at a repository URL into a local working copy at HEAD, changing only
 * local files and making no commit. It checks the URL and the folder first. Each merged path is
 * echoed to the shared log and to SvnFachada.mensagemProcessamento, and the method ends with a
 * summary log entry.
 */
package br.com.pelredex.svn;

import java.io.File;
import java.net.URL;

import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc.SVNDiffClient;
import org.tmatesoft.svn.core.wc.SVNEvent;
import org.tmatesoft.svn.core.wc.SVNRevision;

class MergeSvn extends BaseSvn {

	private static final long serialVersionUID = 7512633402234527489L;

	public MergeSvn(final StringBuilder log, final String login, final String senha) {
		super(log, login, senha);

	}

	public void merge(final URL url, final File pastaTrabalho) throws Exception {
		if (!existeRepositorio(url)) {
			throw new Exception("Repositório " + url.toString() + " NÃO localizado");
		}
		if (!pastaTrabalho.exists()) {
			throw new Exception("Pasta de trabalho " + pastaTrabalho.getAbsolutePath() + " NÃO localizado");
		}
		final SVNDiffClient diffClient = getDiffClient();
		diffClient.setEventHandler(new ISVNEventHandler() {
			@Override
			public void checkCancelled() throws SVNCancelException {
				// ignorar
			}

			@Override
			public void handleEvent(final SVNEvent svnEvent, final double progresso) throws SVNException {
				// Null events and events without a file path are skipped, so no message is ever
				// built from a missing path.
				if ((svnEvent == null) || (svnEvent.getFile() == null) || (svnEvent.getFile().getPath() == null)) {
					return;
				}
				final String mensagem = "MERGE: " + svnEvent.getFile().getPath();
				logUtil.formataLogMeio(log, mensagem);
				SvnFachada.mensagemProcessamento = mensagem;
				try {
					Thread.sleep(2);
				} catch (final InterruptedException e) {
					e.printStackTrace();
				}
			}
		});
		// The final false turns off dry run, so the merge result is written into pastaTrabalho,
		// and nothing is committed here.
		diffClient.doMergeReIntegrate(SVNURL.parseURIEncoded(url.toString()), SVNRevision.HEAD, pastaTrabalho, false);

		logUtil.formataLogInicioMeioFim(log, "MERGE", new String[] { "URL: " + url, "PASTA: " + pastaTrabalho });
	}

}
