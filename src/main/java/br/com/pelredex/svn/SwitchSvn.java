/*
 * Switches an existing working copy to another repository URL at HEAD, recursing through all
 * subfolders. It checks that the URL and the folder exist. It installs an event handler that
 * writes each touched path to the shared log and to SvnFachada.mensagemProcessamento, then runs
 * the switch and logs the revision reached.
 */
package br.com.pelredex.svn;

import java.io.File;
import java.net.URL;

import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc.SVNEvent;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNUpdateClient;

class SwitchSvn extends BaseSvn {

	private static final long serialVersionUID = -7046346153335029307L;

	public SwitchSvn(final StringBuilder log, final String login, final String senha) {
		super(log, login, senha);

	}

	public void switchSvn(final URL urlRepositorio, final File pastaTrabalho) throws Exception {

		// The URL check runs before the folder check, so when both are missing the repository
		// error is the one raised.
		if (!existeRepositorio(urlRepositorio)) {
			throw new Exception(String.format("Repositório %s NÃO Localizado ", urlRepositorio.toString()));
		}

		if (!pastaTrabalho.exists()) {
			throw new Exception(String.format("Pasta trabalho %s NÃO Localizado ", pastaTrabalho.getAbsolutePath()));
		}
		final SVNUpdateClient updateClient = getUpdateClient();
		updateClient.setEventHandler(new ISVNEventHandler() {
			@Override
			public void checkCancelled() throws SVNCancelException {
				// ignorar
			}

			@Override
			public void handleEvent(final SVNEvent svnEvent, final double progresso) throws SVNException {
				final String mensagem = "SWITCH: " + svnEvent.getFile().getPath();
				logUtil.formataLogMeio(log, mensagem);
				SvnFachada.mensagemProcessamento = mensagem;
				try {
					// Each event pauses 2 ms, so a switch reporting 1,000 paths spends at least
					// two seconds in these pauses. An interrupt is printed and the switch goes on.
					Thread.sleep(2);
				} catch (final InterruptedException e) {
					e.printStackTrace();
				}
			}
		});
		updateClient.setEventHandler(new ISVNEventHandler() {
			@Override
			public void checkCancelled() throws SVNCancelException {
				// ignorar
			}

			@Override
			public void handleEvent(final SVNEvent svnEvent, final double progresso) throws SVNException {
				final String mensagem = "SWITCH: " + svnEvent.getFile().getPath();
				logUtil.formataLogMeio(log, mensagem);
				SvnFachada.mensagemProcessamento = mensagem;
				try {
					Thread.sleep(2);
				} catch (final InterruptedException e) {
					e.printStackTrace();
				}
			}
		});
		// The start marker is written before doSwitch, so the per-path lines from the handler come
		// after it in the log.
		logUtil.formataLogInicio(log, "SWITCH");
		updateClient.setEventHandler(new ISVNEventHandler() {
			@Override
			public void checkCancelled() throws SVNCancelException {
				// ignorar
			}

			@Override
			public void handleEvent(final SVNEvent svnEvent, final double progresso) throws SVNException {
				final String mensagem = "SWITCH: " + svnEvent.getFile().getPath();
				logUtil.formataLogMeio(log, mensagem);
				SvnFachada.mensagemProcessamento = mensagem;
				try {
					Thread.sleep(2);
				} catch (final InterruptedException e) {
					e.printStackTrace();
				}
			}
		});
		// Peg revision and target revision are both HEAD. The two false flags refuse unversioned
		// obstructions and do not record INFINITY as the working copy's sticky depth. The returned
		// number is the revision the working copy now points to.
		final long numeroRevisao = updateClient.doSwitch(pastaTrabalho,
				SVNURL.parseURIEncoded(urlRepositorio.toString()), SVNRevision.HEAD, SVNRevision.HEAD,
				SVNDepth.INFINITY, false, false);
		logUtil.formataLogMeio(log, "REVISÃO(ÕES) " + numeroRevisao);

		logUtil.formataLogInicio(log, "FIM");
	}
}
