/*
 * Describes one page of results: start offset, page size, overall total, the items on the page,
 * and a map of named totals.
 */
package br.com.pelredex.crud.pesquisa;

import java.util.List;
import java.util.Map;

public interface IPaginacao<T> {

	public int getInicio();

	public void setInicio(int inicio);

	public int getQuantidade();

	public void setQuantidade(int quantidade);

	public long getTotal();

	public void setTotal(long total);

	public List<T> getLista();

	public void setLista(List<T> lista);

	public Map<String, Object> getTotalizador();

}
