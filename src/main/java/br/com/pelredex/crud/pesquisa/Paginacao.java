/*
 * Holds one page of results: the start offset and page size asked for, the total number of
 * matches, the rows of this page and a map of totals.
 */
package br.com.pelredex.crud.pesquisa;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One page of results, filled by Manager.pesquisa.
 */
public class Paginacao<T> implements IPaginacao<T> {

	private int inicio;

	private int quantidade;

	private long total;

	/**
	 * Starts empty rather than null, so an unfilled page iterates as zero rows; setLista replaces
	 * this list as given.
	 */
	private List<T> lista = new ArrayList<T>();

	/**
	 * There is no setter, so callers put entries into the map this getter returns.
	 */
	private Map<String, Object> totalizador = new HashMap<String, Object>();

	@Override
	public int getInicio() {
		return inicio;
	}

	@Override
	public void setInicio(int inicio) {
		this.inicio = inicio;
	}

	@Override
	public int getQuantidade() {
		return quantidade;
	}

	@Override
	public void setQuantidade(int quantidade) {
		this.quantidade = quantidade;
	}

	@Override
	public long getTotal() {
		return total;
	}

	@Override
	public void setTotal(long total) {
		this.total = total;
	}

	@Override
	public List<T> getLista() {
		return lista;
	}

	@Override
	public void setLista(List<T> lista) {
		this.lista = lista;
	}

	@Override
	public Map<String, Object> getTotalizador() {
		return totalizador;
	}
}
