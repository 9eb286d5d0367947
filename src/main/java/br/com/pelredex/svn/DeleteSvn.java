/*
 * Deletes a path straight in the repository by its URL, as one commit with the given message and
 * without a working copy. It first checks that the URL exists. It then installs an event handler
 * that echoes each reported file path into the shared log and into
 * SvnFachada.mensagemProcessamento, and finally logs a summary with the new revision number.
 */
package br.com.pelredex.svn;

import java.net.URL;

import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.SVNCommitInfo;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc.SVNCommitClient;
import org.tmatesoft.svn.core.wc.SVNEvent;

class DeleteSvn extends BaseSvn {

	private static final long serialVersionUID = -5194625034163786062L;

	public DeleteSvn(final StringBuilder log, final String login, final String senha) {
		super(log, login, senha);
	}

	public void delete(final URL urlRepositorio, final String comentario) throws Exception {
		// Fails before any commit is attempted, so a URL that does not exist never reaches
		// doDelete.
		if (!existeRepositorio(urlRepositorio)) {
			throw new Exception(String.format("Repositório %s NÃO localizado", urlRepositorio.toString()));
		}
		final SVNURL[] arraySvnUrl = new SVNURL[] { SVNURL.parseURIEncoded(urlRepositorio.toString()) };
		final SVNCommitClient svnCommitClient = getCommitClient();
		svnCommitClient.setEventHandler(new ISVNEventHandler() {
			@Override
			public void checkCancelled() throws SVNCancelException {
				// ignorar
			}

			@Override
			public void handleEvent(final SVNEvent svnEvent, final double progresso) throws SVNException {
				// Events that carry no file or no path are skipped, since the message is built
				// from that path.
				if ((svnEvent.getFile() == null) || (svnEvent.getFile().getPath() == null)) {
					return;
				}
				final String mensagem = "DELETE: " + svnEvent.getFile().getPath();
				logUtil.formataLogMeio(log, mensagem);
				SvnFachada.mensagemProcessamento = mensagem;
				try {
					// Each reported path adds a 2 ms pause, so 500 events add about one second.
					Thread.sleep(2);
				} catch (final InterruptedException e) {
					e.printStackTrace();
				}
			}
		});
		final SVNCommitInfo svnCommitInfo = svnCommitClient.doDelete(arraySvnUrl, comentario);
		logUtil.formataLogInicioMeioFim(log, "DELETE", new String[] { "URL: " + urlRepositorio,
				"REVISÃO(ÕES): " + svnCommitInfo.getNewRevision() });
	}
}
