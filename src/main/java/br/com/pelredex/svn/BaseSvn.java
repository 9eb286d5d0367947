/*
 * Shared base of the SVN workers. Loading the class registers the SVNKit repository factories
 * once. Each instance holds the log buffer and the credentials and hands out SVNKit clients built
 * from them. CheckoutSvn and CommitSvn call existeRepositorio before working, then take the
 * clients they need from the protected getters.
 */
package br.com.pelredex.svn;

import br.com.pelredex.util.LogSvnUtils;

import java.io.File;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.auth.ISVNAuthenticationManager;
import org.tmatesoft.svn.core.internal.io.dav.DAVRepositoryFactory;
import org.tmatesoft.svn.core.internal.io.fs.FSRepositoryFactory;
import org.tmatesoft.svn.core.internal.io.svn.SVNRepositoryFactoryImpl;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.io.SVNRepositoryFactory;
import org.tmatesoft.svn.core.wc.SVNClientManager;
import org.tmatesoft.svn.core.wc.SVNCommitClient;
import org.tmatesoft.svn.core.wc.SVNCopyClient;
import org.tmatesoft.svn.core.wc.SVNDiffClient;
import org.tmatesoft.svn.core.wc.SVNLogClient;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNStatusClient;
import org.tmatesoft.svn.core.wc.SVNUpdateClient;
import org.tmatesoft.svn.core.wc.SVNWCClient;
import org.tmatesoft.svn.core.wc.SVNWCUtil;

/**
 * Base of every worker: the shared log buffer and the SVNKit clients authenticated with login and
 * senha.
 */
class BaseSvn implements Serializable {

	private static final long serialVersionUID = 3620594117843025736L;

	static {
		// http(s)://, svn:// and file:// repositories
		DAVRepositoryFactory.setup();
		SVNRepositoryFactoryImpl.setup();
		FSRepositoryFactory.setup();
	}

	/**
	 * Buffer supplied by the caller and shared with any other worker built on it. Operations
	 * append to it through logUtil, and StringBuilder is not synchronized.
	 */
	protected final StringBuilder log;

	protected final LogSvnUtils logUtil = new LogSvnUtils();

	/**
	 * The credentials are plain fields, read again each time a client or repository session is
	 * built.
	 */
	private String login;

	private String senha;

	public BaseSvn(final StringBuilder log, final String login, final String senha) {
		this.log = log;
		this.login = login;
		this.senha = senha;
	}

	/**
	 * Troca as credenciais usadas nas operações seguintes.
	 */
	void setCredenciais(final String login, final String senha) {
		this.login = login;
		this.senha = senha;
	}

	/**
	 * Built fresh from the current login and senha, so a setCredenciais call takes effect on the
	 * next client or session.
	 */
	private ISVNAuthenticationManager getAutenticacao() {
		return SVNWCUtil.createDefaultAuthenticationManager(login, senha);
	}

	// um gerenciador novo a cada chamada, pois o SVNClientManager nao e serializavel
	private SVNClientManager getClientManager() {
		return SVNClientManager.newInstance(SVNWCUtil.createDefaultOptions(true), getAutenticacao());
	}

	/**
	 * Each getter builds a new client manager. A client that needs setup, such as an event
	 * handler, must be kept in a local variable and reused, since calling the getter again returns
	 * a client without that setup.
	 */
	protected SVNCommitClient getCommitClient() {
		return getClientManager().getCommitClient();
	}

	protected SVNCopyClient getCopyClient() {
		return getClientManager().getCopyClient();
	}

	protected SVNDiffClient getDiffClient() {
		return getClientManager().getDiffClient();
	}

	protected SVNLogClient getLogClient() {
		return getClientManager().getLogClient();
	}

	protected SVNUpdateClient getUpdateClient() {
		return getClientManager().getUpdateClient();
	}

	protected SVNStatusClient getStatusClient() {
		return getClientManager().getStatusClient();
	}

	protected SVNWCClient getWCClient() {
		return getClientManager().getWCClient();
	}

	/**
	 * Verdadeiro quando a URL responde como um caminho existente do repositório; qualquer falha de
	 * acesso devolve falso.
	 */
	public boolean existeRepositorio(final URL url) throws Exception {
		SVNRepository repositorio = null;
		try {
			// The URL is passed in its string form to the SVN URL parser, which expects it already
			// URI-encoded.
			repositorio = SVNRepositoryFactory.create(SVNURL.parseURIEncoded(url.toString()));
			repositorio.setAuthenticationManager(getAutenticacao());
			// The empty path with revision -1 asks about the URL's own node at the latest
			// revision. Both a file and a directory count as existing.
			return repositorio.checkPath("", -1) != SVNNodeKind.NONE;
		} catch (final SVNException e) {
			return false;
		} finally {
			// The session is closed on every path. It is still null when create or parseURIEncoded
			// threw.
			if (repositorio != null) {
				repositorio.closeSession();
			}
		}
	}

	/**
	 * URL do repositório de onde a cópia de trabalho foi obtida.
	 */
	public URL getRepositorio(final File pastaWorkingCopy) throws SVNException, MalformedURLException {
		// Reads the info of the working copy folder itself at the WORKING revision. Unlike
		// existeRepositorio, an SVNException from doInfo reaches the caller.
		return new URL(getWCClient().doInfo(pastaWorkingCopy, SVNRevision.WORKING).getURL().toString());
	}
}
