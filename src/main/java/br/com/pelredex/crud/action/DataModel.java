package br.com.pelredex.crud.action;

import br.com.pelredex.crud.entity.IBaseEntity;
import br.com.pelredex.crud.manager.IManager;
import br.com.pelredex.crud.pesquisa.IPaginacao;
import br.com.pelredex.crud.pesquisa.IPesquisa;
import br.com.pelredex.crud.pesquisa.Paginacao;
import br.com.pelredex.exception.RegistroNaoEncontradoException;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.primefaces.model.LazyDataModel;
import org.primefaces.model.SelectableDataModel;
import org.primefaces.model.SortOrder;

/**
 * Implementação da classe DataModel.
 *
 * @param <E>
 *            - Tipo de entidade
 * @param <P>
 *            - Tipo de pesquisa
 */
public class DataModel<E extends IBaseEntity, P extends IPesquisa> extends LazyDataModel<E>
        implements SelectableDataModel<E>, Serializable {

	private static final long serialVersionUID = 1L;

	private IManager<E, P> baseManager;

	private P pesquisa;

	private IPaginacao<E> paginacao;

	/**
	 * Construtor.
	 * 
	 * @param baseManager
	 *            - Base Manager
	 * @param pesquisa
	 *            - Pesquisa
	 */
	public DataModel(IManager<E, P> baseManager, P pesquisa) {
		this.baseManager = baseManager;
		this.pesquisa = pesquisa;
	}

	/**
	 * 
	 * @param inicio
	 *            - Índice inicial da página
	 * @param quantidade
	 *            - Quantidade de registros por página
	 * @param campoOrdenacao
	 *            - Coluna de ordenação
	 * @param sentidoOrdenacao
	 *            - Sentido da ordenação
	 * @param filtros
	 *            - Filtros extras (não utilizados)
	 * @return - Lista de registros
	 */
	@Override
	public List<E> load(int inicio, int quantidade, String campoOrdenacao, SortOrder sentidoOrdenacao,
			Map<String, Object> filtros) {
		try {
			// Only one page is loaded from the manager, starting at inicio and holding at most
			// quantidade records.
			pesquisa.setInicio(inicio);
			pesquisa.setQuantidade(quantidade);
			paginacao = baseManager.pesquisa(pesquisa);
			if (campoOrdenacao != null && !campoOrdenacao.isEmpty()) {
				// Sorting is applied in memory to the current page only, not to the whole result.
				Collections.sort(paginacao.getLista(), new LazySorter(campoOrdenacao, sentidoOrdenacao));
			}
			// The row count comes from the search total, so the paginator covers every matching
			// record.
			this.setRowCount((int) paginacao.getTotal());
			return paginacao.getLista();
		} catch (RegistroNaoEncontradoException e) {
			e.printStackTrace();
			// A failed search leaves an empty page and no rows, not the previous search's.
			paginacao = new Paginacao<E>();
			this.setRowCount(0);
			return paginacao.getLista();
		}
	}

	@Override
	public Object getRowKey(E e) {
		return e.getId();
	}

	@Override
	public E getRowData(String rowKey) {
		// Looks only inside the last loaded page, comparing the id's toString with rowKey, and
		// returns null when nothing matches.
		for (E entidade : paginacao.getLista()) {
			if (entidade.getId().toString().equals(rowKey)) {
				return entidade;
			}
		}
		return null;
	}

	public IPaginacao<E> getPaginacao() {
		return paginacao;
	}

}
