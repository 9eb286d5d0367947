/*
 * Commits the changed paths of a working copy in one revision. commit checks the URL and the
 * folder, then walks the local status of the whole tree to collect the changed paths. It schedules
 * the unversioned ones for addition and commits the collected list through a client whose handler
 * logs each path. The adds depend on the status walk and must come before the commit, or the new
 * files would not be sent.
 */
package br.com.pelredex.svn;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.SVNCommitInfo;
import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc.ISVNStatusHandler;
import org.tmatesoft.svn.core.wc.SVNCommitClient;
import org.tmatesoft.svn.core.wc.SVNEvent;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNStatus;
import org.tmatesoft.svn.core.wc.SVNStatusType;

/**
 * Commits the local changes of a working copy, adding the files not yet versioned first.
 */
class CommitSvn extends BaseSvn {

	private static final long serialVersionUID = -1867140923405768315L;

	public CommitSvn(final StringBuilder log, final String login, final String senha) {
		super(log, login, senha);
	}

	/**
	 * The entries committed are the ones StatusSvn lists (changed, not under a build output folder),
	 * less the paths given in listaArquivoIgnorar, compared as StatusArquivoForm.arquivo shows them.
	 */
	public void commit(final URL urlRepositorio, final File pastaTrabalho, final Collection<String> listaArquivoIgnorar,
			final String comentario) throws Exception {
		// As in checkout, any access failure, authentication included, is reported as a missing
		// repository.
		if (!existeRepositorio(urlRepositorio)) {
			throw new Exception(String.format("Repositório %s NÃO localizado", urlRepositorio.toString()));
		}
		// Checked after the URL, so a bad URL is the error reported first.
		if (!pastaTrabalho.exists()) {
			throw new Exception(String.format("Pasta trabalho %s NÃO Localizado ", pastaTrabalho.getAbsolutePath()));
		}
		logUtil.formataLogInicio(log, "COMMIT");
		final List<File> listaArquivo = new ArrayList<>();
		final List<File> listaArquivoNovo = new ArrayList<>();
		// Local status only. With remote, reportAll and includeIgnored false, no server is
		// contacted and the handler sees the entries that are not normal.
		getStatusClient().doStatus(pastaTrabalho, SVNRevision.HEAD, SVNDepth.INFINITY, false, false, false, false,
				new ISVNStatusHandler() {
					@Override
					public void handleStatus(final SVNStatus svnStatus) throws SVNException {
						final SVNStatusType statusType = svnStatus.getNodeStatus();
						// Skips normal and ignored nodes, paths SvnUtil.ignora rejects and paths
						// the caller listed. For example, a modified a/B.java is kept unless
						// a/B.java appears in listaArquivoIgnorar.
						if ((statusType != SVNStatusType.STATUS_NORMAL) && (statusType != SVNStatusType.STATUS_IGNORED)
								&& !SvnUtil.ignora(svnStatus.getFile())
								&& !listaArquivoIgnorar.contains(svnStatus.getFile().getPath())) {
							listaArquivo.add(svnStatus.getFile());
							// An unversioned path goes into both lists, since it has to be added
							// before it can be committed.
							if (statusType == SVNStatusType.STATUS_UNVERSIONED) {
								listaArquivoNovo.add(svnStatus.getFile());
							}
						}
					}
				}, null);
		for (final File arquivoNovo : listaArquivoNovo) {
			logUtil.formataLogMeio(log, "ADD: " + arquivoNovo.getPath());
			// The third flag set to true also adds unversioned parent folders, and INFINITY adds
			// the contents of a new folder.
			getWCClient().doAdd(arquivoNovo, false, false, true, SVNDepth.INFINITY, false, false);
		}
		// Kept in a local variable so that the handler set below belongs to the client that runs
		// doCommit.
		final SVNCommitClient commitClient = getCommitClient();
		commitClient.setEventHandler(new ISVNEventHandler() {
			@Override
			public void checkCancelled() throws SVNCancelException {
				// ignorar
			}

			@Override
			public void handleEvent(final SVNEvent svnEvent, final double progresso) throws SVNException {
				if ((svnEvent.getFile() == null) || (svnEvent.getFile().getPath() == null)) {
					return;
				}
				final String mensagem = "COMMIT: " + svnEvent.getFile().getPath();
				logUtil.formataLogMeio(log, mensagem);
				SvnFachada.mensagemProcessamento = mensagem;
			}
		});
		// One commit for every collected path, with keepLocks false and INFINITY depth.
		final SVNCommitInfo svnCommitInfo = commitClient.doCommit(listaArquivo.toArray(new File[0]), false,
				comentario, null, null, false, false, SVNDepth.INFINITY);
		// getNewRevision is the number of the revision this commit created.
		logUtil.formataLogMeio(log, "REVISÃO(ÕES) " + svnCommitInfo.getNewRevision());

		logUtil.formataLogInicio(log, "FIM");
	}
}
