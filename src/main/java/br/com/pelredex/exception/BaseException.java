package br.com.pelredex.exception;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.ApplicationException;

/**
 * Excecao base com lista de mensagens; provoca rollback da transacao quando lancada
 */
@ApplicationException(rollback = true)
public abstract class BaseException extends Exception {

	private static final long serialVersionUID = 3620101517746336605L;

	/**
	 * Excecoes acumuladas para exibir as mensagens
	 */
	private List<Exception> listaExcecao = new ArrayList<>();
	
	/**
	 * The no-message constructor leaves the list empty, so temExcecao() returns false.
	 */
	public BaseException() {
		super();
	}

	public BaseException(String mensagem) {
		super(mensagem);
		// A single message is also stored in the list, so callers can always read errors from
		// getListaExcecao().
		this.listaExcecao.add(new Exception(mensagem));
	}

	public BaseException(BaseException ex) {
		super(ex);
		this.listaExcecao.add(new Exception(ex));
	}
	
	public BaseException(Exception ex) {
		super(ex);
		this.listaExcecao.add(new Exception(ex));
	}

	public String getTitulo() {
		return this.getClass().getSimpleName();
	}

	/**
	 * Uses the given list itself, so later adds also change the caller's list. A null list makes
	 * every later call fail.
	 */
	public BaseException(List<Exception> listaExcecao) {
		this.listaExcecao = listaExcecao;
	}

	/**
	 * @return listaExcecao
	 */
	public List<Exception> getListaExcecao() {
		return listaExcecao;
	}

	/**
	 * Adiciona varios erros na listaExcecao
	 */
	public void adiciona (List<Exception> lista) {
		this.listaExcecao.addAll(lista);
	}

	/**
	 * Adiciona um erro na listaExcecao
	 */
	public void adiciona (Exception ex) {
		this.listaExcecao.add(ex);
	}

	/**
	 * Adiciona uma mensagem de erro na listaExcecao
	 */
	public void adiciona (String mensagem) {
		this.listaExcecao.add(new Exception(mensagem));
	}

	/**
	 * Indica se ha excecoes na listaExcecao
	 */
	public boolean temExcecao() {
		return (this.listaExcecao.size() > 0);
	}
	
}
