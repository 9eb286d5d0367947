/*
 * Abstract CRUD facade that adds create, update and delete operations on top of FachadaBase's
 * search and session handling. Each single-record operation acts on the inherited entidade field
 * and hands it to the injected manager. The batch variants pass the caller's list straight through
 * and return the manager's ErroEntityForm list. The current screen action (AcaoType) is kept in
 * the JSF session under a key derived from the concrete class name, so it survives between
 * requests. Whether deletion is logical is decided by the presence of Hibernate's @Where on the
 * entity class.
 */
package br.com.pelredex.crud.fachada;

import br.com.pelredex.crud.action.ErroEntityForm;
import br.com.pelredex.crud.entity.ICrudEntity;
import br.com.pelredex.crud.manager.ICrudManager;
import br.com.pelredex.crud.pesquisa.IPesquisa;
import br.com.pelredex.crud.validacao.IValidacao;
import br.com.pelredex.exception.AlteracaoException;
import br.com.pelredex.exception.ExclusaoException;
import br.com.pelredex.exception.ExclusivoException;
import br.com.pelredex.exception.InclusaoException;
import br.com.pelredex.exception.RegistroNaoEncontradoException;
import br.com.pelredex.exception.ValidacaoException;
import br.com.pelredex.jpa.persistence.Clone;
import br.com.pelredex.type.AcaoType;
import br.com.pelredex.util.JsfUtils;

import java.io.Serializable;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.enterprise.inject.Alternative;
import javax.inject.Inject;

import org.hibernate.annotations.Where;

/**
 * FACHADA CRUD
 *
 * @param <E> CLASSE QUE HERDA IBaseEntity
 * @param <P> CLASSE DE PESQUISA QUE HERDA IPesquisa
 * @param <V> CLASSE DE VALIDACAO QUE HERDA IValidacao
 * @param <M> CLASSE MANAGER QUE HERDA IManager
 */
@Alternative
public abstract class Fachada<E extends ICrudEntity, P extends IPesquisa, V extends IValidacao<E>, M extends ICrudManager<E, P>> extends FachadaBase<E, P, M> implements IFachada<E, P, V, M>, Serializable {

    private static final long serialVersionUID = -6524799768509930194L;

    @Inject
    private V validacao;

    /**
     * Session key for the current action, for example "sessaoAcaoClienteFachada" for a subclass
     * named ClienteFachada; facades with the same simple class name share this key.
     */
    private String chaveSessaoAcao;

    /**
     * Runs after injection, alongside FachadaBase's own private init. Neither overrides the other
     * because both are private, and the superclass one runs first.
     */
    @PostConstruct
    private void init() {
        this.chaveSessaoAcao = "sessaoAcao" + this.getClass().getSimpleName();
    }

    @Override
    public final V getValidacao() {
        return validacao;
    }

    @Override
    public final void validaInclusao() throws InclusaoException, ValidacaoException, ExclusivoException {
        manager.validaInclusao(entidade);
    }

    @Override
    public final void inclui() throws InclusaoException {
        manager.inclui(entidade);
    }

    @Override
    public final List<ErroEntityForm<E>> inclui(List<E> entidades) throws InclusaoException {
        return manager.inclui(entidades);
    }

    @Override
    public final void validaAlteracao() throws AlteracaoException, ValidacaoException, ExclusivoException {
        manager.validaAlteracao(entidade);
    }

    /**
     * Unlike inclui, this replaces entidade with the instance the manager returns, so callers
     * afterwards hold whatever the manager handed back from the update.
     */
    @Override
    public final void altera() throws AlteracaoException {
        entidade = manager.altera(entidade);
    }

    @Override
    public final List<ErroEntityForm<E>> altera(List<E> entidades) throws AlteracaoException {
        return manager.altera(entidades);
    }

    @Override
    public final void validaExclusao() throws ExclusaoException {
        manager.validaExclusao(entidade);
    }

    @Override
    public final void exclui() throws ExclusaoException {
        manager.exclui(entidade);
    }

    @Override
    public final List<ErroEntityForm<E>> exclui(List<E> entidades) throws ExclusaoException {
        return manager.exclui(entidades);
    }

    /**
     * Assigns the manager's loaded record to entidade; if RegistroNaoEncontradoException is
     * thrown, the assignment never happens and entidade keeps its previous value.
     */
    @Override
    public final void carregaEntidadePeloId(Long id) throws RegistroNaoEncontradoException {
        entidade = manager.loadEntity(id);
    }

    /**
     * Instantiates the class resolved by classeEntidade, which needs an accessible no-argument
     * constructor; on any failure the stack trace is printed and entidade is left unchanged.
     */
    @Override
    public final void criaInstanciaEntidade() {
        try {
            entidade = classeEntidade().newInstance();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Swaps entidade for the copy produced by Clone, so later calls such as inclui act on the copy
     * rather than on the loaded record.
     */
    @Override
    public final void clonaEntidade() {
        Clone<E> persistenceCloner = new Clone<>(entidade);
        entidade = persistenceCloner.geraClone();
    }

    @Override
    public final boolean exclusaoLogica() {
        return classeEntidade().isAnnotationPresent(Where.class);
    }

    @Override
    public void mudaParaAcaoInclusao() {
        JsfUtils.setAtributoSessao(chaveSessaoAcao, AcaoType.INCLUSAO);
    }

    @Override
    public void mudaParaAcaoAlteracao() {
        JsfUtils.setAtributoSessao(chaveSessaoAcao, AcaoType.ALTERACAO);
    }

    @Override
    public void mudaParaAcaoConsulta() {
        JsfUtils.setAtributoSessao(chaveSessaoAcao, AcaoType.CONSULTA);
    }

    @Override
    public void mudaParaAcaoClone() {
        JsfUtils.setAtributoSessao(chaveSessaoAcao, AcaoType.CLONE);
    }

    /**
     * Stores either EXCLUSAO_LOGICA or EXCLUSAO depending on the current entity, so entidade must
     * be non-null before this is called.
     */
    @Override
    public void mudaParaAcaoExclusao() {
        JsfUtils.setAtributoSessao(chaveSessaoAcao, acaoExclusao());
    }

    /**
     * Reads back whatever the mudaParaAcao methods last stored under this facade's key; the cast
     * relies on only AcaoType values being written there.
     */
    @Override
    public AcaoType acaoAtual() {
        return (AcaoType) JsfUtils.getAtributoSessao(chaveSessaoAcao);
    }

    private AcaoType acaoExclusao() {
        if (entidade.getClass().isAnnotationPresent(Where.class)) {
            return AcaoType.EXCLUSAO_LOGICA;
        }
        return AcaoType.EXCLUSAO;
    }
}
