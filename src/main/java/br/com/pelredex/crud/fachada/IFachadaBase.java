/*
 * Base contract shared by all facades. It covers holding a current entity, storing it in the
 * session, and running paged, unpaged, lookup and list searches through a manager. It also
 * resolves the entity and search classes. IFachada extends it with the write operations.
 */
package br.com.pelredex.crud.fachada;

import br.com.pelredex.crud.action.ColunasLista;
import br.com.pelredex.crud.action.DataModel;
import br.com.pelredex.crud.entity.IBaseEntity;
import br.com.pelredex.crud.manager.IManager;
import br.com.pelredex.crud.pesquisa.FiltroArg;
import br.com.pelredex.crud.pesquisa.IPaginacao;
import br.com.pelredex.crud.pesquisa.IPesquisa;
import br.com.pelredex.exception.RegistroNaoEncontradoException;

import java.util.Collection;
import java.util.List;

/**
 * INTERFACE FACHADA CRUD BASE
 *
 * @param <E> CLASSE QUE HERDA IBaseEntity
 * @param <P> CLASSE DE PESQUISA QUE HERDA IPesquisa
 * @param <M> CLASSE MANAGER QUE HERDA IManager
 */
public interface IFachadaBase<E extends IBaseEntity, P extends IPesquisa, M extends IManager<E, P>> {

    public E getEntidade();

    public void setEntidade(E entidade);

    public E pesquisaId(Long id) throws RegistroNaoEncontradoException;

    /**
     * Fills the list model from the current pesquisa; FachadaBase marks it deprecated in favour of
     * preencheDataModelLista.
     */
    public void pesquisa();

    public void pesquisa(Class<?> classe);

    public P getPesquisa();

    public DataModel<E, P> getLista();

    public void setLista(DataModel<E, P> lista);

    @Deprecated
    public IPaginacao<E> pesquisa(P pesquisa) throws RegistroNaoEncontradoException;

    /**
     * Non-deprecated counterpart of pesquisa(P).
     */
    public IPaginacao<E> pesquisaPaginado(P pesquisa) throws RegistroNaoEncontradoException;

    public Collection<E> pesquisaIgnorandoPaginacao(P pesquisa);

    public Collection<E> pesquisaIgnorandoPaginacao();

    public ColunasLista carregaListaColunasGrid();

    public ColunasLista carregaListaColunasGrid(Class<? extends IBaseEntity> classe);

    public M getManager();

    /**
     * Clears the entity stored in the session, so a later carregaEntidadeSessao yields null.
     */
    public void salvaEntidadeNull();

    public void carregaEntidadeSessao();

    public void salvaEntidadeSessao();

    public void salvaEntidadeSessao(E entidade);

    /**
     * Looks up one entity by its lookup code; in FachadaBase it returns null, rather than
     * throwing, when the code or the annotation setup is absent.
     */
    public E pesquisaCodigoLookup(Object conteudoCodigo) throws RegistroNaoEncontradoException;

    public Class<E> classeEntidade();

    public List<E> pesquisaLista(String campo, Object valor) throws RegistroNaoEncontradoException;

    public List<E> pesquisaLista(String campo[], Object valor[]) throws RegistroNaoEncontradoException;

    public Long totalEntidade();

    public void preencheDataModelLista();

    public void preencheDataModelLista(Class<?> classe);

    public E pesquisaUnico(FiltroArg... filtros) throws RegistroNaoEncontradoException;

    public boolean existe(String atributo, Object conteudo);

    public Class<P> classePesquisa();

    /**
     * Declares Exception because the instance is created reflectively.
     */
    public P criaInstanciaPesquisa() throws Exception;
}
