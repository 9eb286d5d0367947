/*
 * Drives a single-record form through the action held by the facade: INCLUSAO, CLONE, ALTERACAO,
 * CONSULTA and the two deletion kinds EXCLUSAO and EXCLUSAO_LOGICA. Every getter re-reads
 * fachada.acaoAtual(), so buttons, labels and field locks follow the facade instead of a cached
 * value. Subclasses plug in through the processaInicializacao* hooks at start-up and through the
 * hooks around the facade call in processamentoBotaoGravar, which also picks between redirecting
 * and signalling PDF display.
 */
package br.com.pelredex.crud.action;

import br.com.pelredex.constants.Constants;
import br.com.pelredex.crud.fachada.IFachada;
import br.com.pelredex.exception.BaseException;
import br.com.pelredex.type.AcaoType;
import br.com.pelredex.util.BundleUtils;
import br.com.pelredex.util.JavaScriptUtils;
import br.com.pelredex.util.JsfUtils;

import javax.annotation.PostConstruct;

/**
 * Classe usada na implementação dos métodos das interfaces de Classes Action do pacote br.com.pelredex.crud.action.
 *
 */
public abstract class DadosAction<F extends IFachada<?, ?, ?, ?>> extends DadosBaseAction<F>
        implements IDadosAction<F> {

    private static final long serialVersionUID = 7337001301156654476L;

    /**
     * Método que inicializa esta classe via anotação.
     */
    @PostConstruct
    private void init() {

        // Unlocks the master and detail areas that the base class's init locked; post-construct
        // methods of superclasses run first, so these values win. mostraMestre and mostraDetalhe
        // stay as the base class set them.
        bloqueiaMestre = false;
        bloqueiaDetalhe = false;

        // Except on inclusion, the session entity is loaded here, so it is in place before
        // clonaEntidade or the alteration, consultation and deletion hooks run.
        if (!acaoInclusao()) {
            fachada.carregaEntidadeSessao();
        }

        if (acaoInclusao()) {
            fachada.criaInstanciaEntidade();
            processaInicializacaoInclusao();
        } else if (acaoClone()) {
            fachada.clonaEntidade();
            processaInicializacaoClone();
        } else if (acaoAlteracao()) {
            processaInicializacaoAlteracao();
        } else if (acaoConsulta()) {
            processaInicializacaoConsulta();
        } else if (acaoExclusao()) {
            processaInicializacaoExclusao();
        }

    }

    /**
     * @see IDadosAction#getAcaoAtual()
     */
    @Override
    public final AcaoType getAcaoAtual() {
        return fachada.acaoAtual();
    }

    /**
     * @see IDadosAction#getDescricaoAcao()
     */
    @Override
    public final String getDescricaoAcao() {
        return getAcaoAtual().getDescricao();
    }

    /**
     * @see IDadosAction#isMostraBotaoVoltar()
     */
    @Override
    public final boolean isMostraBotaoVoltar() {
        return acaoConsulta();
    }

    /**
     * @see IDadosAction#getDescricaoBotaoGravar()
     */
    @Override
    public final String getDescricaoBotaoGravar() {

        // Only EXCLUSAO and EXCLUSAO_LOGICA change the label; CONSULTA also gets the save label,
        // though isMostraBotaoGravar hides that button then.
        if (getAcaoAtual() == AcaoType.EXCLUSAO) {
            return BundleUtils.messageBundle(Constants.LABEL_EXCLUIR);
        } else if (getAcaoAtual() == AcaoType.EXCLUSAO_LOGICA) {
            return BundleUtils.messageBundle(Constants.LABEL_EXCLUIRLOGICAMENTE);
        } else {
            return BundleUtils.messageBundle(Constants.LABEL_GRAVAR);
        }

    }

    /**
     * @see IDadosAction#isMostraBotaoCancelar()
     */
    @Override
    public final boolean isMostraBotaoCancelar() {
        // Together with isMostraBotaoVoltar this splits the five action checks: Voltar shows only
        // in CONSULTA, and Cancelar shows in each of the others.
        return acaoInclusao() || acaoClone() || acaoAlteracao() || acaoExclusao();
    }

    /**
     * @see IDadosAction#isMostraBotaoGravar()
     */
    @Override
    public final boolean isMostraBotaoGravar() {
        return acaoInclusao() || acaoClone() || acaoAlteracao();
    }

    /**
     * @see IDadosAction#isMostraBotaoExcluir()
     */
    @Override
    public final boolean isMostraBotaoExcluir() {
        return acaoExclusao();
    }

    /**
     * @see IDadosAction#processamentoBotaoGravar()
     */
    @Override
    public final void processamentoBotaoGravar() {

        // The stored save error is cleared before any work, so a message left by an earlier
        // attempt does not persist.
        JsfUtils.setAtributoSessao(Constants.MESSAGE_ERRO_GRAVACAO, "");

        try {

            processaAntesChamarBotaoGravar();

            // In CONSULTA no facade call is made, yet both hooks and the success handling below
            // still run.
            if (acaoInclusao() || acaoClone()) {
                fachada.inclui();
            } else if (acaoAlteracao()) {
                fachada.altera();
            } else if (acaoExclusao()) {
                fachada.exclui();
            }

            processaDepoisChamarBotaoGravar();

            // With redirection, the return page and the OK label go to the session for the success
            // page; without it, the client is told through an Ajax callback parameter to show the
            // PDF.
            if (redirecionaPaginaAposBotaoGravar()) {
                JsfUtils.setAtributoSessao(Constants.SESSAO_PAGINA_VOLTAR, getPaginaRetornar());
                JsfUtils.setAtributoSessao(Constants.SESSAO_BOTAO_PAGINA_SUCESSO, BundleUtils.messageBundle(Constants.LABEL_OK));
            } else {
                addCallbackParam(Constants.SESSAO_EXIBI_PDF, true);
            }

            if (mostraMensagemSucesso()) {
                if (redirecionaPaginaAposBotaoGravar()) {
                    JavaScriptUtils.showMessageBodySuccessRedirect(getPaginaRetornar());
                } else {
                    JavaScriptUtils.showMessageBodySuccessNoRedirect();
                }
            }

        } catch (Exception be) {
            // A BaseException carrying a non-empty list shows each listed error, while an empty
            // list or any other exception shows the exception itself. A failure skips every step
            // after the point where it was thrown, including the after-hook and the session
            // updates.
            if (BaseException.class.isAssignableFrom(be.getClass())
                    && ((BaseException) be).getListaExcecao().size() > 0) {
                JavaScriptUtils.showMessageHeaderError(((BaseException) be).getListaExcecao());
            } else {
                JavaScriptUtils.showMessageHeaderError(be);
            }
        }

    }

    /**
     * @see IDadosAction#processamentoBotaoCancelar()
     */
    @Override
    public final void processamentoBotaoCancelar() {
        redireciona(getPaginaRetornar());
    }

    /**
     * @see IDadosAction#exclusaoLogica()
     */
    @Override
    public final boolean exclusaoLogica() {
        return fachada.exclusaoLogica();
    }

    /**
     * @see IDadosAction#isBloqueiaMestre()
     */
    @Override
    public final boolean isBloqueiaMestre() {
        // Locked when mantemDetalhe has set the flag, or in consultation or deletion. In ALTERACAO
        // the master starts editable because init cleared the flag; mantemDetalhe then locks it
        // while the details stay editable.
        return bloqueiaMestre || bloqueiaCampos();
    }

    /**
     * @see IDadosAction#isBloqueiaDetalhe()
     */
    @Override
    public final boolean isBloqueiaDetalhe() {
        return bloqueiaDetalhe || bloqueiaCampos();
    }

    /**
     * @see IDadosAction#isMostraMestre()
     */
    @Override
    public final boolean isMostraMestre() {
        return mostraMestre;
    }

    /**
     * @see IDadosAction#isMostraDetalhe()
     */
    @Override
    public final boolean isMostraDetalhe() {
        return mostraDetalhe;
    }

    /**
     * @see DadosBaseAction#isBloqueiaCampos()
     */
    @Override
    public final boolean isBloqueiaCampos() {
        // Overrides the base class's constant true, so fields unlock in INCLUSAO, CLONE and
        // ALTERACAO.
        return bloqueiaCampos();
    }

    /**
     * @see IDadosAction#acaoInclusao()
     */
    @Override
    public final boolean acaoInclusao() {
        return getAcaoAtual() == AcaoType.INCLUSAO;
    }

    /**
     * @see IDadosAction#acaoClone()
     */
    @Override
    public final boolean acaoClone() {
        return getAcaoAtual() == AcaoType.CLONE;
    }

    /**
     * @see IDadosAction#acaoAlteracao()
     */
    @Override
    public final boolean acaoAlteracao() {
        return getAcaoAtual() == AcaoType.ALTERACAO;
    }

    /**
     * @see IDadosAction#acaoConsulta()
     */
    @Override
    public final boolean acaoConsulta() {
        return getAcaoAtual() == AcaoType.CONSULTA;
    }

    /**
     * @see IDadosAction#acaoExclusao()
     */
    @Override
    public final boolean acaoExclusao() {
        // Both physical and logical deletion count here, which is why a single branch in init, in
        // processamentoBotaoGravar and in the button checks covers both.
        return getAcaoAtual() == AcaoType.EXCLUSAO || getAcaoAtual() == AcaoType.EXCLUSAO_LOGICA;
    }

    /**
     * @see IDadosAction#mantemDetalhe()
     */
    @Override
    public final void mantemDetalhe() {
        bloqueiaMestre = true;
    }

    /**
     * @return Boolean
     */
    private boolean bloqueiaCampos() {
        return acaoConsulta() || acaoExclusao();
    }

}
