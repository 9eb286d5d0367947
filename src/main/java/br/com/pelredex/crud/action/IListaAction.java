package br.com.pelredex.crud.action;

import br.com.pelredex.crud.entity.IBaseEntity;

import java.util.List;

import javax.faces.model.SelectItem;

/**
 * interface com o padrao de uma classe action
 * 
 *
 * @param <F>
 */
public interface IListaAction<F> extends IListaBaseAction<F> {

    // pagina onde esta action está loacizada
    String getPagina();

    // processa processamento a se feito para chamar a página de inclusao
    default void processaAntesChamarTelaInclusao() {
    }

    // redireciona para a página de inclusao
    void chamaTelaInclusao();

    // processa processamento a se feito para chamar a página de clone
    default void processaAntesChamarTelaClone() {
    }

    // redireciona para a página de clone
    void chamaTelaClone(IBaseEntity selecionado);

    // processa processamento a se feito para chamar a página de alteração
    default void processaAntesChamarTelaAlteracao() {
    }

    // redireciona para a página de alteração
    void chamaTelaAlteracao(IBaseEntity selecionado);

    // processa processamento a se feito para chamar a página de consulta 
    default void processaAntesChamarTelaConsulta() {
    }

    // redireciona para a página de consulta
    void chamaTelaConsulta(IBaseEntity selecionado);

    // processa processamento a se feito para chamar a página de exclusão
    default void processaAntesChamarTelaExclusao() {
    }

    // redireciona para a página de exclusão
    void chamaTelaExclusao(IBaseEntity selecionado);

    // processa processamento a se feito para chamar a página de desativacao
    default void processaAntesChamarTelaDesativacao() {
    }

    // redireciona para a página de desativacao
    void chamaTelaDesativacao(IBaseEntity selecionado);

    // indica se a acao da tela sera uma desativacao se for booleana ou exclusao real
    boolean exclusaoLogica();

    // menu nas açoes da tela de lista
    IAcaoExtraLista<?> getAcaoExtraLista1();

    // nome do modelo do dataModel
    String getWidgetVar();

    // lista E (SelectItem) de campos da tabela
    List<SelectItem> getListaCampoPesquisa();

    // seta lista E (SelectItem) de campos da tabela
    void setListaCampoPesquisa(List<SelectItem> listaCampoPesquisa);

    // devolve campo de pesquisa
    String getCampoPesquisa();

    // seta campo de pesquisa
    void setCampoPesquisa(String campoPesquisa);

    // devolve texto da pesquisa rapida
    String getConteudoPesquisa();

    // seta o texto da pesquisa rapida
    void setConteudoPesquisa(String conteudoPesquisa);

    // devolve a quantidade maxima de coluna que o filtro da tela podera ter, de acordo com aba e linha
    @Override
    Integer quantidadeColunasFiltroTela(String aba, Integer linha);

    // ações do menu que será aparsentado juntos com os botões
    @Deprecated
    void adicionaAcoesExtras(String titulo, String icone, String msgConfirmacao);

    // ações do menu que será aparsentado juntos com os botões
    @Deprecated
    void adicionaAcoesExtras(String titulo, String icone, String msgConfirmacao, String larguraBotao);

    /**
     * ações do menu que será aparsentado juntos com os botões
     * <p>
     * @param titulo         da acao
     * @param icone          da acao
     * @param msgConfirmacao
     * @param larguraBotao   da acao
     * @param ajax
     * @param visivel        se a acao deve aparecer no menu
     */
    @Deprecated
    void adicionaAcoesExtras(String titulo, String icone, String msgConfirmacao,
            String larguraBotao, boolean ajax, boolean visivel);

    /**
     * adiciona relatorios para aparecer no menu de acoes extras
     * <p>
     * @param titulo
     * @param icone
     * @param local
     */
    @Deprecated
    void adicionaAcoesExtrasRelatorio(String titulo, String icone, String local);

    /**
     * adiciona relatorios para aparecer no menu de acoes extras
     * <p>
     * @param titulo
     * @param icone
     * @param local
     * @param msgConfirmacao
     * @param ajax
     * @param exportarTipoImagem
     */
    @Deprecated
    void adicionaAcoesExtrasRelatorio(String titulo, String icone, String local,
            String msgConfirmacao, boolean ajax, boolean exportarTipoImagem);

    /**
     * Whether the include button is enabled on the list screen.
     */
    boolean habilitaInclusao();

    /**
     * Whether the delete button is enabled on the list screen.
     */
    boolean habilitaExclusao();
}
