package br.com.pelredex.crud.action;

import br.com.pelredex.crud.entity.IBaseEntity;
import br.com.pelredex.crud.pesquisa.FiltroParaPesquisa;

import java.util.List;
import java.util.Map;

import org.primefaces.event.SelectEvent;
import org.primefaces.event.UnselectEvent;
import org.primefaces.model.StreamedContent;

/**
 * Shared contract of the list screens: the search, the paged data model, the selection, the filter
 * layout and the extra menu actions.
 */
public interface IListaBaseAction<F> {

    // pesquisar os registros no banco e pappar em memoria
    void pesquisa();

    // retorna um obeto do tipo DataModel, que tem um formato adaptado para paginacao
    DataModel<?, ?> getLista();

    // percorre lista E (BaselEntity) que estao em memoria
    List<? extends IBaseEntity> getSelecionados();

    // incializa e popula a lista E (BaselEntity) em um variavel em memoria
    void setSelecionados(List<? extends IBaseEntity> selecionados);

    // Instanciar ColunasLita objeto para registra as colunas da lista
    ColunasLista getListaColunasDataTable();

    // recebe a fachada da tela E (BaselEntity) do tipo genrics criada
    F getFachada();

    /**
     * Hook that runs before the search; does nothing by default.
     */
    default void processaAntesChamarPesquisa() {
    }

    /**
     * Hook that runs after the search; does nothing by default.
     */
    default void processaDepoisChamarPesquisa() {
    }

    // processa metodos a se processado ao selecionar um linha no data table
    void onRowSelect(SelectEvent event);

    // processa metodos a se processado ao selecionar um linha no data table
    void onRowUnselect(UnselectEvent event);

    // devolve E (BaselEntity) os fitlros a serem mostrados na tela
    Map<String, FiltroParaPesquisa> getFiltrosTela();

    // devolve E (BaselEntity) a quantidade de colunas do filtro
    Integer quantidadeColunasFiltroTela(String aba, Integer linha);

    // devolve E (BaselEntity) a lista de abas do filtro
    List<String> abasFiltrosTela();

    // devolve E (BaselEntity) as propriedades dos filtros a serem mostrados na tela, de acordo com aba e linha
    List<FiltroParaPesquisa> filtrosTelaLinhaOrdenadoColuna(String aba, Integer linha);

    // devolve E (BaselEntity) a quantidade de linhas do filtro
    Integer quantidadeLinhasFiltroTela();

    // devolve E (BaselEntity) a ultima linha do filtro
    Integer maiorNumeroLinhaFiltroTela(String aba);

    // acoes extra para menu da tela
    List<ItemMenuArch> getMenuAcoesMenuArch();

    // acoes extra para menu da tela
    List<ItemMenuArch> getMenuAcoesSelecionados();

    // acao a ser processado ao termino da chamada do botao do menu, para uma entidade selecinada
    void processaMetodoActionMenuArch(String metodo, IBaseEntity entidade);

    // acao a ser processado ao termino da chamada do botao do menu
    void processaMetodoActionMenuArch(String metodo);

    // processa na iniciacao da tela se metodo ira ser mostrado de acordo coma acao a se seja excutada , seja para uma entidade selecinada
    boolean processaMetodoAvaliacaoRenderMenuArch(String metodo, IBaseEntity entidade);

    // acao a ser processado ao termino da chamada do botao do menu, para gerar relatorio que sera mostrado para o usuario
    StreamedContent processaMetodoActionMenuArchRelatorio(String metodo, IBaseEntity entidade);

    // acao a ser processado ao termino da chamada do botao do menu, para gerar download
    StreamedContent processaMetodoActionMenuArchDownload(String metodo, IBaseEntity entidade);

    /**
     * Each isPermite method below defaults to true; override it to block navigation to that screen
     * mode.
     */
    default boolean isPermiteChamarTelaClone() {
        return true;
    }

    default boolean isPermiteChamarTelaInclusao() {
        return true;
    }

    default boolean isPermiteChamarTelaAlteracao() {
        return true;
    }

    default boolean isPermiteChamarTelaConsulta() {
        return true;
    }

    default boolean isPermiteChamarTelaDesativacao() {
        return true;
    }

    default boolean isPermiteChamarTelaExclusao() {
        return true;
    }

}
