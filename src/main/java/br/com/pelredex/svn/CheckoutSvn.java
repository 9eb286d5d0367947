/*
 * Checks a repository URL out into a folder and logs each path it touches. Both public overloads
 * lead to the private method. It first probes the URL with existeRepositorio, then sets an event
 * handler on one update client and runs a recursive checkout with that same client. Progress goes
 * to the shared log and to the static SvnFachada.mensagemProcessamento.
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

/**
 * Creates a working copy of a repository URL, at HEAD or at a given revision.
 */
class CheckoutSvn extends BaseSvn {

	private static final long serialVersionUID = -3305795425197458720L;

	public CheckoutSvn(final StringBuilder log, final String login, final String senha) {
		super(log, login, senha);
	}

	public void checkout(final URL urlRepositorio, final File pastaTrabalho) throws Exception {
		// HEAD is used as both the peg revision and the operative revision.
		checkout(urlRepositorio, pastaTrabalho, SVNRevision.HEAD);
	}

	public void checkout(final URL urlRepositorio, final File pastaTrabalho, final long revisao) throws Exception {
		// For example, revisao 120 checks out the tree as it stood at revision 120.
		checkout(urlRepositorio, pastaTrabalho, SVNRevision.create(revisao));
	}

	/**
	 * Throws if the repository does not answer; the working folder is created when missing.
	 */
	private void checkout(final URL urlRepositorio, final File pastaTrabalho, final SVNRevision revisao)
			throws Exception {
		// Any access failure makes existeRepositorio return false, so an authentication error is
		// reported here as a missing repository.
		if (!existeRepositorio(urlRepositorio)) {
			throw new Exception(String.format("Repositório %s NÃO localizado", urlRepositorio.toString()));
		}
		// Kept in a local variable so that the handler set below belongs to the client that runs
		// doCheckout.
		final SVNUpdateClient updateClient = getUpdateClient();
		updateClient.setEventHandler(new ISVNEventHandler() {
			@Override
			public void checkCancelled() throws SVNCancelException {
				// ignorar
			}

			@Override
			public void handleEvent(final SVNEvent svnEvent, final double progresso) throws SVNException {
				// Events that carry no file path are skipped.
				if ((svnEvent.getFile() == null) || (svnEvent.getFile().getPath() == null)) {
					return;
				}
				final String mensagem = "CHECKOUT: " + svnEvent.getFile().getPath();
				logUtil.formataLogMeio(log, mensagem);
				// A static field shared by every worker, so it holds the most recent event of
				// whichever operation reported last.
				SvnFachada.mensagemProcessamento = mensagem;
			}
		});
		logUtil.formataLogInicio(log, "CHECKOUT");
		// The chosen revision is both peg and operative, INFINITY fetches the whole tree, and the
		// final false refuses unversioned obstructions in the target folder.
		final long numeroRevisao = updateClient.doCheckout(SVNURL.parseURIEncoded(urlRepositorio.toString()),
				pastaTrabalho, revisao, revisao, SVNDepth.INFINITY, false);
		// doCheckout returns the revision actually checked out, for example the current HEAD
		// number when HEAD was asked for.
		logUtil.formataLogMeio(log, "REVISÃO(ÕES) " + numeroRevisao);

		logUtil.formataLogInicio(log, "FIM");
	}
}
