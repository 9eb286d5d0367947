/*
 * Collects the local changes of a working copy as StatusArquivoForm items. One item is made per
 * path whose status is neither normal nor ignored and that SvnUtil.ignora does not exclude as
 * lying under a build output folder. Every reported path is written through LogUtils.gera. Only
 * the kept paths also go to the shared log and to SvnFachada.mensagemProcessamento.
 */
package br.com.pelredex.svn;

import br.com.pelredex.util.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.ISVNStatusHandler;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNStatus;
import org.tmatesoft.svn.core.wc.SVNStatusClient;
import org.tmatesoft.svn.core.wc.SVNStatusType;

public class StatusSvn extends BaseSvn {

	private static final long serialVersionUID = -7046346153335029307L;

	public StatusSvn(final StringBuilder log, final String login, final String senha) {
		super(log, login, senha);
	}

	public List<StatusArquivoForm> status(final File pastaTrabalho) throws Exception {
		final List<StatusArquivoForm> listaStatusArquivo = new ArrayList<>();
		// A missing folder gives an empty list rather than an error.
		if (!pastaTrabalho.exists()) {
			return listaStatusArquivo;
		}
		try {
			final SVNStatusClient statusClient = getStatusClient();
			logUtil.formataLogInicio(log, "STATUS");
			final ISVNStatusHandler statusHandler = new ISVNStatusHandler() {
				@Override
				public void handleStatus(final SVNStatus svnStatus) throws SVNException {
					final SVNStatusType statusType = svnStatus.getNodeStatus();
					final String mensagem = "STATUS: " + svnStatus.getFile().getPath() + " - "
							+ statusType.toString().toUpperCase();
					LogUtils.gera(mensagem);
					if ((statusType != SVNStatusType.STATUS_NORMAL) && (statusType != SVNStatusType.STATUS_IGNORED)
							&& !SvnUtil.ignora(svnStatus.getFile())) {
						SvnFachada.mensagemProcessamento = mensagem;
						logUtil.formataLogMeio(log, mensagem);
						final StatusArquivoForm statusArquivoForm = new StatusArquivoForm();
						statusArquivoForm.setArquivo(svnStatus.getFile().getPath());
						statusArquivoForm.setStatus(statusType.toString().toUpperCase());
						listaStatusArquivo.add(statusArquivoForm);
					}
				}
			};
			// The first false turns off the remote check, so only the local working copy is
			// examined, recursing into all subfolders.
			statusClient.doStatus(pastaTrabalho, SVNRevision.HEAD, SVNDepth.INFINITY, false, false, false, false,
					statusHandler, null);
			logUtil.formataLogInicio(log, "FIM");
		} catch (final SVNException e) {
			// Only the message of the SVN error is carried over into the thrown Exception.
			throw new Exception(e.getMessage());
		}
		return listaStatusArquivo;
	}

}
