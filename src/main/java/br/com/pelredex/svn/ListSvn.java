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
						// The entry URL with the parent URL removed leaves the child name; the
						// parent itself comes back as an empty string.
						final String pasta = entry.getURL().toString().replace(url.toString(), "");
						// Entries whose name still starts with "http" or starts with "_" are left
						// out of the list.
						if (!pasta.startsWith("http") && !pasta.startsWith("_")) {
							lista.add(pasta);
						}
					}
				});
		return lista;
	}
}
