package br.com.pelredex.svn;

import java.net.URL;

import org.tmatesoft.svn.core.SVNCommitInfo;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.wc.SVNCopyClient;
import org.tmatesoft.svn.core.wc.SVNCopySource;
import org.tmatesoft.svn.core.wc.SVNRevision;

/**
 * Copies a repository URL to another one directly on the server, as a single commit (a branch or a
 * tag); no working copy is involved.
 */
class CopySvn extends BaseSvn {

	private static final long serialVersionUID = 6428187014459330921L;

	public CopySvn(final StringBuilder log, final String login, final String senha) {
		super(log, login, senha);
	}

	/**
	 * Throws before contacting the copy client when the source URL does not answer as a repository.
	 */
	public void copy(final URL urlOrigem, final URL urlDestino, final String comentario) throws Exception {
		if (!existeRepositorio(urlOrigem)) {
			throw new Exception(String.format("Repositório %s NÃO localizado", urlOrigem.toString()));
		}
		// The source is read at HEAD both as peg and as operative revision, so the copy takes
		// whatever the repository holds when it commits.
		final SVNCopySource[] arrayOrigem = new SVNCopySource[] {
				new SVNCopySource(SVNRevision.HEAD, SVNRevision.HEAD, SVNURL.parseURIEncoded(urlOrigem.toString())) };
		final SVNCopyClient copyClient = getCopyClient();
		// Parent folders of the destination are created; an existing destination is an error.
		final SVNCommitInfo svnCommitInfo = copyClient.doCopy(arrayOrigem,
				SVNURL.parseURIEncoded(urlDestino.toString()), false, true, true, comentario, null);
		// Set only after doCopy returns, so a failed copy leaves the previous message in place.
		SvnFachada.mensagemProcessamento = "COPY: " + urlOrigem + " -> " + urlDestino;
		logUtil.formataLogInicioMeioFim(log, "COPY", new String[] { "ORIGEM: " + urlOrigem,
				"DESTINO: " + urlDestino, "REVISÃO(ÕES): " + svnCommitInfo.getNewRevision() });
	}
}
