package br.com.pelredex.crud.action;

import br.com.pelredex.crud.entity.IBaseEntity;
import br.com.pelredex.crud.pesquisa.FiltroParaPesquisa;
import br.com.pelredex.crud.pesquisa.IPesquisa;
import br.com.pelredex.type.CampoType;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.faces.model.SelectItem;

/*
 * action com regras padrao para filtro e selecao de registros
 */
public interface IFiltroSelecaoAction<F> {

    /**
     * Adds an attribute to the search ordering.
     */
    void adicionaAtributoOrdenacao(String stringAtributo);

    /**
     * Filters the field with this screen id by a collection of values.
     */
    void adicionaListaConteudoPesquisaPorId(String idCampoTela, Collection<?> conteudo);

    /**
     * Fills the filter of the field with this screen id with one value.
     */
    void adicionaConteudoPesquisaPorId(String id, Object conteudo);

    /**
     * Adds the attributes of the given entity class to the search.
     */
    void adicionaAtributoPesquisa(Class<? extends IBaseEntity> classeAtributo);

    /**
     * Adds a typed filter value for the named attribute.
     */
    void adicionaConteudoPesquisa(CampoType tipo, String id, Object conteudo);

    /**
     * Unchecks everything and empties both selection lists.
     */
    void limpaLista();

    /*
     * marca a pesquisa como filtro unico
     */
    void filtrarUnico();

    /*
     * marca a pesquisa como um lista de filtro
     */
    void filtrarSelecao();

    /*
     * seta o registro selecionado Data Table no filtro um unico
     */
    void selecionaRegistroTable(IBaseEntity entidade);

    /*
     * seta os registros checados no Data Table
     */
    void selecionaRegistroChecadoTable();

    /*
     * marca que o campo de pesquisa foi selecionado
     */
    void campoPesquisaSelecionado();

    /*
     * marca ou desmarca todos os registros conforme selecionarTodos
     */
    void selecionarTodosSelecionado();

    /*
     * marcar o registro a lista de selecionados E (BaselEntity) a entidade
     */
    void marcarSelecionado(IBaseEntity entidade);

    /*
     * devolve a lista D (DataModel) lista de dados do dataTable
     */
    DataModel<?, ?> getLista();

    /**
     * State of the "select all" checkbox.
     */
    boolean isSelecionarTodos();

    void setSelecionarTodos(boolean selecionarTodos);

    /*
     * devolve lista E (BaselEntity) lista de entidade aux do filtro
     */
    List<IBaseEntity> getListaSelecionados();

    /*
     * seta a lista E (BaselEntity) lista de entidade aux do filtro
     */
    void setListaSelecionados(List<IBaseEntity> listaSelecionados);

    /*
     * //devolve se o filtro foi marcado como one off record ou marcar lista
     */
    boolean isFiltroUnico();

    /*
     * //seta se o filtro foi marcado como one off record ou marcar lista
     */
    void setFiltroUnico(boolean filtroUnico);

    // se a quantidade limite de registro foi excedida no data Table
    boolean isQuantidadeExcedida();

    /**
     * Set when the search returned more rows than the grid limit.
     */
    void setQuantidadeExcedida(boolean quantidadeExcedida);

    // devolve a lista de selecionados E (BaselEntity)
    List<IBaseEntity> getSelecionados();

    // seta a lista de selecionados E (BaselEntity)
    void setSelecionados(List<IBaseEntity> selecionados);

    // atributo dataTable com l lista tem que ser setato
    ColunasLista getListaColunasDataTable();

    // devolve a lista E (BaselEntity) com o retorno do lookup
    List<IBaseEntity> getListaRetorno();

    // devolve a string E (BaselEntity) do codigo no lookup
    String getCodigoLookup();

    // devolve a string E (BaselEntity) da descricao no lookup
    String getDescricaoLookup();

    // seta a string E (BaselEntity) do codigo no lookup
    void setCodigoLookup(String codigoLookup);

    // seta a string E (BaselEntity) da descricao no lookup
    void setDescricaoLookup(String descricaoLookup);

    // instancia unicoRetorno a partir da entidade Generics passada
    void iniciaUnicoRetorno(IBaseEntity unicoRetorno);

    // devolve a lista das abas do filtro E (BaselEntity)
    List<String> abasFiltrosTela();

    // nome do modelo do dataModel
    String getWidgetVar();

    // pesquisa o registro E (BaselEntity) pelo codigo do lookup
    void pesquisaCodigoLookup();

    /**
     * Facade that runs the search and supplies the data model.
     */
    F getFachada();

    /**
     * Runs the search and fills the data model from the facade.
     */
    void pesquisa();

    // devolve E (BaselEntity) os filtros a serem mostrados na tela
    Map<String, FiltroParaPesquisa> getFiltrosTela();

    // devolve E (BaselEntity) a quantidade de colunas do filtro
    Integer quantidadeColunasFiltroTela(String aba, Integer linha);

    // devolve E (BaselEntity) a quantidade de linhas do filtro
    Integer quantidadeLinhasFiltroTela();

    // devolve E (BaselEntity) a ultima linha do filtro
    Integer maiorNumeroLinhaFiltroTela(String aba);

    // devolve E (BaselEntity) as propriedades dos filtros a serem mostrados na tela, de acordo com aba e linha
    List<FiltroParaPesquisa> filtrosTelaLinhaOrdenadoColuna(String aba, Integer linha);

    /**
     * Entity chosen in single mode or found by code, or null.
     */
    IBaseEntity getUnicoRetorno();

    /**
     * The selecionados entries wrapped as SelectItem for selection components.
     */
    List<SelectItem> getListaSelecionadosSelectItem();

    // estilo css para uso no filtro
    String classCssPanelGridFilterResponsive();

    /**
     * The search object shared with the facade; the filters added here change later searches.
     */
    IPesquisa getPesquisa();

    /**
     * Adds named JPA where parameters under the given id.
     */
    void adicionaConteudoArchWhereJpa(String id, Map<String, Object> conteudo);

    /**
     * Resets the lookup to empty.
     */
    void clearLookup();

}
