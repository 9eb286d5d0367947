package br.com.pelredex.constants;

/**
 * Classe para mapeamento de códigos de mensagens.
 *
 */
public class Constants {

    /**
     * Label para o botão gravar.
     */
    public static final String LABEL_GRAVA = "label.grava";

    /**
     * Label para o botão gravar.
     */
    public static final String LABEL_GRAVAR = "label.gravar";

    /**
     * Label para o botão excluir.
     */
    public static final String LABEL_EXCLUI = "label.exclui";

    /**
     * Label para o botão excluir.
     */
    public static final String LABEL_EXCLUIR = "label.excluir";

    /**
     * Label para o botão desativar.
     */
    public static final String LABEL_DESATIVA = "label.excluirLogicamente";

    /**
     * Label para o botão excluir.
     */
    public static final String LABEL_EXCLUIRLOGICAMENTE = "label.excluiLogicamente";

    /**
     * Label para o botão OK.
     */
    public static final String LABEL_OK = "label.ok";

    /**
     * Mensagem para indicar que duas transações estavam acessando um mesmo dado e uma foi totalmente processada antes
     * da outra. A última a ser realizada deve informar que o dado foi alterado antes de continuar a transação.
     */
    public static final String MESSAGE_ERRO_CONCORRENCIA = "message.erroConcorrencia";

    /**
     * Mensagem para indicar que o usuário está gravando um objeto informando o ID na inclusão.
     */
    public static final String MESSAGE_ID_PREENCHIDO_INCLUSAO = "message.idPreenchidoInclusao";

    /**
     * Mensagem para indicar que ocorreu algum erro de sistema na gravação do objeto.
     */
    public static final String MESSAGE_ERRO_GRAVACAO = "message.erroGravacao";

    /**
     * Mensagem para indicar que o usuário não tem acessa à respectiva URL.
     */
    public static final String MESSSAGE_PERMISSAO_NEGADA = "message.permissaoNegada";

    /**
     * Nome da variável utilizada na sessão para informar ao Javascript que é para exibir um relatório em PDF.
     */
    public static final String SESSAO_EXIBI_PDF = "sessaoExibiPdf";

    /**
     * Nome da variável utilizada na sessão para informar ao Javascript que é para ocultar o Profile.
     */
    public static final String SESSAO_OCULTA_PROFILE = "sessaoOcultaProfile";

    /**
     * Mensagem da página de sucesso a ser exibida quando a gravação do objeto ocorrer com sucesso.
     */
    public static final String SESSAO_MENSAGEM_PAGINA_SUCESSO = "sessaoMensagemPaginaSucesso";

    /**
     * Mensagem da página de erro a ser exibida quando ocorrer um erro de sistema.
     */
    public static final String SESSAO_MENSAGEM_PAGINA_ERRO = "sessaoMensagemPaginaErro";

    /**
     * Nome do botão corrente para uso na pagina de sucesso.
     */
    public static final String SESSAO_BOTAO_PAGINA_SUCESSO = "sessaoNomeBotaoPaginaSucesso";

    /**
     * Variável para controle da página a ser exibida após o retorno da parte JavaScript da gravação.
     */
    public static final String SESSAO_PAGINA_VOLTAR = "sessaoPaginaVoltar";

    /**
     * Indica se o usuário está tentando acessar o sistema, ou atualizar novamente a página pela primeira vez.
     */
    public static final String SESSAO_PRIMEIRO_ACESSO = "sessaoPrimeiroAcesso";

    /**
     * Página de sucesso.
     */
    public static final String PAGINA_SUCESSO = "../templates/paginaSucesso.jsf";

    /**
     * Página de erro.
     */
    public static final String PAGINA_ERRO = "../templates/paginaErro.jsf";

    /**
     * SQL utilizado para exibir somente registros válidos.
     */
    public static final String WHERE_EXCLUSAO_LOGICA = "dh_exclusao IS NULL";

    /**
     * Nome da variável para configuração da language e country do usuário no servidor de aplicação.
     */
    public static final String VARIABLE_APLICATION_SERVER_LOCALE = "BUNDLE.LOCALE";

    /**
     * Nome da variável na sessão.
     */
    public static final String SESSAO_LOCALE = "locale";

    /**
     * Mensagem com o parâmetro do campo obrigatório a ser substituído na chamada.
     */
    public static final String REQUIRED_CAMPO_OBRIGATORIO = "required.campoObrigatorio";

    /**
     * Variável para indicar para a aplicação que existe uma coluna de contexto.
     */
    public static final String SESSAO_UNICA_COLUNA_ACAO = "listaUnicaColunaAcao";

}
