/*
 * Contract for full CRUD facades. On top of IFachadaBase it adds validation, single and batch
 * create, update and delete, entity creation and cloning, and switching of the current screen
 * action. The permite methods default to allowing every action, and their declared exceptions let
 * implementations refuse an action by throwing.
 */
package br.com.pelredex.crud.fachada;

import br.com.pelredex.crud.action.ErroEntityForm;
import br.com.pelredex.crud.entity.ICrudEntity;
import br.com.pelredex.crud.manager.ICrudManager;
import br.com.pelredex.crud.pesquisa.IPesquisa;
import br.com.pelredex.crud.validacao.IValidacao;
import br.com.pelredex.exception.AlteracaoException;
import br.com.pelredex.exception.ConsultaException;
import br.com.pelredex.exception.ExclusaoException;
import br.com.pelredex.exception.ExclusivoException;
import br.com.pelredex.exception.InclusaoException;
import br.com.pelredex.exception.RegistroNaoEncontradoException;
import br.com.pelredex.exception.ValidacaoException;
import br.com.pelredex.type.AcaoType;

import java.util.List;

/**
 * INTERFACE FACHADA CRUD
 *
 * @param <E> CLASSE QUE HERDA IBaseEntity
 * @param <P> CLASSE DE PESQUISA QUE HERDA IPesquisa
 * @param <V> CLASSE DE VALIDACAO QUE HERDA IValidacao
 * @param <M> CLASSE MANAGER QUE HERDA IManager
 */
public interface IFachada<E extends ICrudEntity, P extends IPesquisa, V extends IValidacao<E>, M extends ICrudManager<E, P>> extends IFachadaBase<E, P, M> {

    public V getValidacao();

    /**
     * Validation is separate from execution: Fachada's inclui does not call this, so callers who
     * want the checks run it first; the same split holds for alteration and exclusion.
     */
    public void validaInclusao() throws InclusaoException, ValidacaoException, ExclusivoException;

    public void inclui() throws InclusaoException;

    /**
     * The batch form acts on the given list, not on the current entity, and returns the manager's
     * ErroEntityForm list.
     */
    public List<ErroEntityForm<E>> inclui(List<E> entidades) throws InclusaoException;

    public void validaAlteracao() throws AlteracaoException, ValidacaoException, ExclusivoException;

    public void altera() throws AlteracaoException;

    public List<ErroEntityForm<E>> altera(List<E> entidades) throws AlteracaoException;

    public void validaExclusao() throws ExclusaoException;

    public void exclui() throws ExclusaoException;

    public List<ErroEntityForm<E>> exclui(List<E> entidades) throws ExclusaoException;

    /**
     * Replaces the current entity with the record loaded for id.
     */
    public void carregaEntidadePeloId(Long id) throws RegistroNaoEncontradoException;

    public void criaInstanciaEntidade();

    public void clonaEntidade();

    /**
     * Tells whether deletion is logical rather than physical for this entity type.
     */
    public boolean exclusaoLogica();

    public void mudaParaAcaoInclusao();

    public void mudaParaAcaoAlteracao();

    public void mudaParaAcaoClone();

    /**
     * Picks logical or physical exclusion from the current entity, so an entity must be set first.
     */
    public void mudaParaAcaoExclusao();

    public void mudaParaAcaoConsulta();

    public AcaoType acaoAtual();

    /**
     * The defaults allow the action; overrides may return false or throw the declared exception
     * instead.
     */
    public default boolean permiteInclusao() throws InclusaoException {
        return true;
    }

    public default boolean permiteAlteracao() throws AlteracaoException {
        return true;
    }

    public default boolean permiteConsulta() throws ConsultaException {
        return true;
    }

    public default boolean permiteExclusao() throws ExclusaoException {
        return true;
    }
}
