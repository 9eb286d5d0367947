package br.com.pelredex.svn;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.tmatesoft.svn.core.ISVNDirEntryHandler;
import org.tmatesoft.svn.core.SVNDirEntry;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.wc.SVNLogClient;
import org.tmatesoft.svn.core.wc.SVNRevision;

/**
 * Lists the direct children of a repository URL at HEAD.
 */
class ListSvn extends BaseSvn {

	private static final long serialVersionUID = 1753734117156570817L;

	public ListSvn(final StringBuilder log, final String login, final String senha) {
		super(log, login, senha);
	}

	public List<String> list(final URL url) throws Exception {
		final List<String> lista = new ArrayList<>();
		final SVNLogClient logClient = getLogClient();
		logClient.doList(SVNURL.parseURIEncoded(url.toString()), SVNRevision.HEAD, SVNRevision.HEAD, false, false,
				new ISVNDirEntryHandler() {
					@Override
					public void handleDirEntry(final SVNDirEntry entry) throws SVNException {
						// The entry path relative to the listed URL is the child name; the listed
						// folder itself comes back first with an empty path and is left out.
						final String pasta = entry.getRelativePath();
						// Entries whose name starts with "http" or starts with "_" are left out of
						// the list.
						if (!pasta.isEmpty() && !pasta.startsWith("http") && !pasta.startsWith("_")) {
							lista.add(pasta);
						}
					}
				});
		return lista;
	}
}
