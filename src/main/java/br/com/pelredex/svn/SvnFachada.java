/*
 * Gives one entry point for the Subversion operations by holding one worker object per operation
 * and passing each call on to it. Every worker is built with the same credentials and the same log
 * buffer. The output of all operations therefore piles up in one StringBuilder, which getLog
 * exposes and limpaLog empties. Two static fields are shared by every instance: the latest
 * progress message, written by the workers' event handlers, and a busy flag that
 * inicioProcessamento sets and fimProcessamento clears.
 */
package br.com.pelredex.svn;

import br.com.pelredex.util.LogUtils;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collection;
import java.util.List;

import org.tmatesoft.svn.core.SVNException;

public class SvnFachada {
	/**
	 * The workers overwrite this with each processed path, so it holds only the most recent
	 * message.
	 */
	public static String mensagemProcessamento;

	private static boolean processando;

	private String login;
	private String senha;

	private final CheckoutSvn checkoutSvn;
	private final SwitchSvn switchSvn;
	private final CopySvn copySvn;
	private final DeleteSvn deleteSvn;
	private final CommitSvn commitSvn;
	private final MergeSvn mergeSvn;
	private final StatusSvn statusSvn;
	private final DiffSvn diffSvn;
	private final UpdateSvn updateSvn;
	private final ListSvn listSvn;

	private StringBuilder log;

	public SvnFachada(final String login, final String senha) {
		this.login = login;
		this.senha = senha;
		// Created once and handed to every worker below, all of which append to this same
		// instance.
		log = new StringBuilder();
		checkoutSvn = new CheckoutSvn(log, login, senha);
		copySvn = new CopySvn(log, login, senha);
		deleteSvn = new DeleteSvn(log, login, senha);
		switchSvn = new SwitchSvn(log, login, senha);
		commitSvn = new CommitSvn(log, login, senha);
		mergeSvn = new MergeSvn(log, login, senha);
		statusSvn = new StatusSvn(log, login, senha);
		diffSvn = new DiffSvn(log, login, senha);
		updateSvn = new UpdateSvn(log, login, senha);
		listSvn = new ListSvn(log, login, senha);
	}

	public String getLogin() {
		return login;
	}

	/**
	 * The new credentials are handed to every worker, so the next operations use them.
	 */
	public void setLogin(final String login) {
		this.login = login;
		repassaCredenciais();
	}

	public String getSenha() {
		return senha;
	}

	public void setSenha(final String senha) {
		this.senha = senha;
		repassaCredenciais();
	}

	/**
	 * Pushes the current values of both fields to every worker, so each setter must assign its own
	 * field before calling this, as both setters do.
	 */
	private void repassaCredenciais() {
		for (final BaseSvn trabalhador : new BaseSvn[] { checkoutSvn, copySvn, deleteSvn, switchSvn, commitSvn,
				mergeSvn, statusSvn, diffSvn, updateSvn, listSvn }) {
			trabalhador.setCredenciais(login, senha);
		}
	}

	public void checkout(final URL repositorio, final File workingCopy) throws Exception {
		checkoutSvn.checkout(repositorio, workingCopy);
	}

	public void checkout(final URL repositorio, final File workingCopy, final long revisao) throws Exception {
		checkoutSvn.checkout(repositorio, workingCopy, revisao);
	}

	public void copy(final URL repositorioOrigem, final URL repositorioDestino, final String comentario)
			throws Exception {
		copySvn.copy(repositorioOrigem, repositorioDestino, comentario);
	}

	public void delete(final URL repositorio, final String comentario) throws Exception {
		deleteSvn.delete(repositorio, comentario);
	}

	public void switchSvn(final URL repositorio, final File workingCopy) throws Exception {
		switchSvn.switchSvn(repositorio, workingCopy);
	}

	public void commit(final URL repositorio, final File workingCopy, final Collection<String> listaArquivoIgnorar,
			final String comentario) throws Exception {
		commitSvn.commit(repositorio, workingCopy, listaArquivoIgnorar, comentario);
	}

	public void merge(final URL repositorio, final File workingCopy) throws Exception {
		mergeSvn.merge(repositorio, workingCopy);
	}

	public void update(final URL repositorio, final File workingCopy) throws Exception {
		updateSvn.update(repositorio, workingCopy);
	}

	public List<String> list(final URL repositorio) throws Exception {
		return listSvn.list(repositorio);
	}

	/**
	 * The list of changed files is dropped here; listaArquivoNaoComitado returns it instead.
	 */
	public void status(final File workingCopy) throws Exception {
		statusSvn.status(workingCopy);
	}

	public boolean existeRepositorio(final URL url) throws Exception {
		// Passes the check to commitSvn; the other workers inherit the same check and call it
		// before they act.
		return commitSvn.existeRepositorio(url);
	}

	public URL getRepositorio(final File pastaWorkingCopy) throws SVNException, MalformedURLException {
		return commitSvn.getRepositorio(pastaWorkingCopy);
	}

	/**
	 * Empties the buffer the workers share, so their later output still appears in getLog.
	 */
	public void limpaLog() {
		log.setLength(0);
	}

	public StringBuilder getLog() {
		// Returns the live buffer, not a copy, so text appended by later operations shows up in
		// what the caller already holds.
		return log;
	}

	public static void inicioProcessamento() {
		LogUtils.inicio();
		// The flag is static, so it is shared by every facade instance, and the assignment sits
		// between LogUtils.inicio and LogUtils.fim.
		processando = true;
		LogUtils.fim();
	}

	public static void fimProcessamento() {
		LogUtils.inicio();
		processando = false;
		LogUtils.fim();
	}

	public static boolean isProcessando() {
		return processando;
	}

	public List<StatusArquivoForm> listaArquivoNaoComitado(final File pastaTrabalho) throws Exception {
		return statusSvn.status(pastaTrabalho);
	}

	public String diferencaArquivo(final String nomeArquivo) throws Exception {
		// java.io.File resolves a relative name against the process working directory.
		return diffSvn.diff(new File(nomeArquivo));
	}
}
