/*
 * Brings a working copy up to the repository HEAD, recursing through all subfolders and externals.
 * Each updated path is echoed to the shared log and to SvnFachada.mensagemProcessamento, and the
 * revision reached is logged at the end.
 */
package br.com.pelredex.svn;

import java.io.File;
import java.net.URL;

import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc.SVNEvent;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNUpdateClient;

class UpdateSvn extends BaseSvn {

	private static final long serialVersionUID = 1196865122154368792L;

	public UpdateSvn(final StringBuilder log, final String login, final String senha) {
		super(log, login, senha);
	}

	public void update(final URL urlRepositorio, final File pastaTrabalho) throws Exception {
		// The URL is used only for this existence check; doUpdate below takes its source from the
		// working copy itself.
		if (!existeRepositorio(urlRepositorio)) {
			throw new Exception("Repositório " + urlRepositorio.toString() + " NÃO Localizado ! ");
		}
		if (!pastaTrabalho.exists()) {
			throw new Exception("Pasta de trabalhado " + pastaTrabalho.getAbsolutePath() + " NÃO Localizado ! ");
		}
		final SVNUpdateClient updateClient = getUpdateClient();

		updateClient.setEventHandler(new ISVNEventHandler() {
			@Override
			public void checkCancelled() throws SVNCancelException {
				// ignorar
			}

			@Override
			public void handleEvent(final SVNEvent svnEvent, final double progresso) throws SVNException {
				final String mensagem = "UPDATE: " + svnEvent.getFile().getPath();
				logUtil.formataLogMeio(log, mensagem);
				SvnFachada.mensagemProcessamento = mensagem;
				try {
					// Each event pauses 2 ms, so 500 updated paths add about one second.
					Thread.sleep(2);
				} catch (final InterruptedException e) {
					e.printStackTrace();
				}
			}
		});
		// False means externals definitions are followed and updated as well.
		updateClient.setIgnoreExternals(false);
		logUtil.formataLogInicio(log, "UPDATE");

		// The two true flags allow unversioned obstructions and record INFINITY as the working
		// copy's sticky depth.
		final long numeroRevisao = updateClient.doUpdate(pastaTrabalho, SVNRevision.HEAD, SVNDepth.INFINITY, true,
				true);
		logUtil.formataLogMeio(log, "REVISÃO(ÕES) " + numeroRevisao);

		logUtil.formataLogInicio(log, "FIM");
	}
}
