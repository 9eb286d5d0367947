package br.com.pelredex.crud.action;

import br.com.pelredex.type.AcaoType;
import br.com.pelredex.util.BundleUtils;

/**
 * interface com os metodos da tela Dados
 * 
 *
 * @param <F>
 */
public interface IDadosAction<F> extends IDadosBaseAction<F> {

    /**
     * Page the dados screen goes to after it finishes, unless mantemDetalhe was called.
     */
    String getPaginaRetornar();

    // retorna o tipo da acao que a action está
    AcaoType getAcaoAtual();

    // descrição da acão no titulo da tela
    String getDescricaoAcao();

    // label do botão salvar
    String getDescricaoBotaoGravar();

    // varias validacoes para mostrar ou não o botão cancelar
    boolean isMostraBotaoCancelar();

    // varias validacoes para mostrar ou não o botão de voltar do detalhe para mestre
    boolean isMostraBotaoVoltar();

    // varias validacoes para mostrar ou não o botão de gravar
    boolean isMostraBotaoGravar();

    // mostra ou não o botão excluir
    boolean isMostraBotaoExcluir();

    // programacao a se feita no clicar no botão salvar
    void processamentoBotaoGravar();

    // programacao a se feita no clicar no botão cancelar
    void processamentoBotaoCancelar();

    // alguns fluxos não serao de redirecionar para uma pagina de retorno, e sim ficar na mesma pagina e não levantar a mensagem e sucesso
    default boolean redirecionaPaginaAposBotaoGravar() {
        return true;
    }

    /**
     * Return false to skip the success message after a save.
     */
    default boolean mostraMensagemSucesso() {
        return true;
    }

    // processamento a se feito antes de chamar o metodo de salvar (botao gravar)
    default void processaAntesChamarBotaoGravar() {
    }

    // processamento a se feito depois de chamar o metodo de salvar  (botao gravar)
    default void processaDepoisChamarBotaoGravar() {
    }

    // processamento a se feito para inicilizar a pagina no modo inclusao
    default void processaInicializacaoInclusao() {
    }

    // processamento a se feito para inicilizar a pagina no modo clone
    default void processaInicializacaoClone() {
    }

    // processamento a se feito para inicilizar a pagina no modo alteracao
    default void processaInicializacaoAlteracao() {
    }

    // processamento a se feito para inicilizar a pagina no modo consulta
    default void processaInicializacaoConsulta() {
    }

    // processamento a se feito para inicilizar a pagina no modo exclusao
    default void processaInicializacaoExclusao() {
    }

    // no caso de ser uma exclusão lógica com campo booleano
    boolean exclusaoLogica();

    // metodo para verificar se está no modo inclusão.
    boolean acaoInclusao();
    // metodo para verificar se está no modo clone, ou seja, incluir um novo registro a partir de outro ja existente.

    boolean acaoClone();

    // metodo para verificar se está no modo alteração.
    boolean acaoAlteracao();

    // metodo para verificar se está no modo consulta.
    boolean acaoConsulta();

    // metodo para verificar se está no modo exclusão.
    boolean acaoExclusao();

    // informa a tela dados que não ela não deve ir para a tela de retorno (mestre)
    void mantemDetalhe();

    // tem que pedir confirmacao de exclusão?
    default boolean confirmacaoExclusao() {
        // Return false to delete without asking the user first.
        return true;
    }

    // mensagem a ser passada na confirmacao de exclusão, caso tenha alguma coisa a mais para explicar
    default String tituloConfirmacaoExclusao() {
        return BundleUtils.messageBundle("message.tituloConfirmacaoExclusao");
    }

    // mensagem a ser passada na confirmacao de exclusão, caso tenha alguma coisa a mais para explicar
    default String mensagemConfirmacaoExclusao() {
        return BundleUtils.messageBundle("message.mensagemConfirmacaoExclusao");
    }

}
