package br.com.pelredex.crud.pesquisa;

import br.com.pelredex.annotation.FiltroCamposPesquisa;
import br.com.pelredex.crud.entity.IBaseEntity;
import br.com.pelredex.type.CampoType;
import br.com.pelredex.type.CondicaoPesquisaType;
import br.com.pelredex.type.OrdenacaoType;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The state of a search screen: filters keyed by id, their content and layout, pagination, and
 * ordering.
 */
public interface IPesquisa {

	public abstract void adicionaAtributoOrdenacao(String atributo);

	/**
	 * Um conteúdo de pesquisa
	 */
	public void adicionaConteudoPesquisaPorId(String id, Object conteudo);

	/**
	 * Uma lista de conteúdos de pesquisa
	 */
	public void adicionaListaConteudoPesquisaPorId(String id,
			Collection<?> lista);

	/**
	 * Registers filters for the given entity class.
	 */
	public void adicionaAtributoPesquisa(Class<? extends IBaseEntity> classe);

	public void adicionaConteudoPesquisa(CampoType tipo, String campo,
			Object conteudo);

	/**
	 * Sets the parameter map of an ArchWhereJpa filter. A filter is applied only when this map is
	 * non-empty.
	 */
	public void adicionaConteudoArchWhereJpa(String id,
			Map<String, Object> conteudo);

	/**
	 * Turns on the ArchWhereJpa filter with the given id without changing its content.
	 */
	public void ativaArchWhereJpa(String id);

	public void desativaArchWhereJpa(String id);

	/**
	 * Altera a condição do atributo
	 */
	public void alteraCondicaoPesquisaPorId(String id,
			CondicaoPesquisaType condicao);

	/**
	 * O Inicio em uma paginação
	 */
	public int getInicio();

	/**
	 * Offset of the first row of the page.
	 */
	public void setInicio(int inicio);

	/**
	 * A quantidade em uma paginação
	 */
	public int getQuantidade();

	public void setQuantidade(int quantidade);

	/**
	 * O total em uma paginação
	 */
	public long getTotal();

	public void setTotal(long total);

	/**
	 * Limpa os conteúdos de todos os filtros
	 */
	public void limpaConteudosFiltro();

	/**
	 * Conditions that can be offered for a filter.
	 */
	public CondicaoPesquisaType[] getCondicoes();

	/**
	 * Remove um filtro da consulta
	 */
	public void removeFiltro(String id);

	/**
	 * Retorna todo o conjunto de filtros da pesquisa
	 */
	public Map<String, FiltroParaPesquisa> filtros();

	/**
	 * Recupera a ultima pesquisa
	 */
	public void recuperaUltimaPesquisa(Class<?> classe);

	/**
	 * Salva a ultima pesquisa
	 */
	public void salvaUltimaPesquisa(Class<?> classe);

	/**
	 * Remove os filtros não utilizados
	 */
	public void removeFiltrosNaoUtilizadosAction(FiltroCamposPesquisa anotacao);

	/**
	 * Retorna os filtros que devem ser mostrados na tela
	 */
	public Map<String, FiltroParaPesquisa> filtrosMostrarTela();

	public Map<String, FiltroParaPesquisa> getFiltros();

	public String getCampoPesquisa();

	public void setCampoPesquisa(String campoPesquisa);

	public String getConteudoPesquisa();

	public void setConteudoPesquisa(String conteudoPesquisa);

	/**
	 * Number of filters in the given tab and row, which is used for the screen layout.
	 */
	public Integer quantidadeColunas(String aba, Integer linha);

	public Integer quantidadeLinhas();

	/**
	 * Filters shown in the given tab and row, ordered by their coluna.
	 */
	public List<FiltroParaPesquisa> filtrosTelaLinhaOrdenadoColuna(String aba,
			Integer linha);

	public Integer maiorNumeroLinha(String aba);

	/**
	 * Attributes used to order the results; ordenacaoCrescente and ordenacaoDecrescente set both
	 * the attribute and the direction.
	 */
	public Set<String> getAtributosOrdenacao();

	public void removeAtributoOrdenacao(String atributoOrdenacao);

	public OrdenacaoType getOrdenacao();

	public void setOrdenacao(OrdenacaoType ordenacao);

	/**
	 * Retorna todas as abas utilizadas
	 */
	public List<String> abas();

	public void ordenacaoCrescente(String atributo);

	public void ordenacaoDecrescente(String atributo);

}
