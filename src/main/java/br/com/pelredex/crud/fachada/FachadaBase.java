/*
 * Generic base facade that binds an entity type, a search object and a manager, and exposes the
 * current entity, its session storage and the search operations. The entity and search classes are
 * resolved through ReflectionUtils from type-argument positions 0 and 1, so subclasses pass no
 * class literals. After injection, init registers the entity class with the injected pesquisa and
 * builds a per-class session key. Most queries delegate directly to the manager.
 * pesquisaCodigoLookup builds a one-off equality filter from the entity's @Lookup annotation, and
 * preencheDataModelLista rebuilds the list model from manager and pesquisa.
 */
package br.com.pelredex.crud.fachada;

import br.com.pelredex.annotation.CampoPesquisa;
import br.com.pelredex.annotation.Lookup;
import br.com.pelredex.crud.action.ColunasLista;
import br.com.pelredex.crud.action.DataModel;
import br.com.pelredex.crud.entity.IBaseEntity;
import br.com.pelredex.crud.manager.IManager;
import br.com.pelredex.crud.pesquisa.FiltroArg;
import br.com.pelredex.crud.pesquisa.FiltroParaPesquisa;
import br.com.pelredex.crud.pesquisa.IPaginacao;
import br.com.pelredex.crud.pesquisa.IPesquisa;
import br.com.pelredex.crud.pesquisa.Pesquisa;
import br.com.pelredex.exception.RegistroNaoEncontradoException;
import br.com.pelredex.jpa.util.ReflectionUtils;
import br.com.pelredex.type.CampoType;
import br.com.pelredex.type.CondicaoPesquisaType;
import br.com.pelredex.util.CloneBeanUtils;
import br.com.pelredex.util.JsfUtils;
import br.com.pelredex.util.LogUtils;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

/**
 *  FACHADA CRUD BASICA
 *
 * @param <E> CLASSE QUE HERDA IBaseEntity
 * @param <P> CLASSE DE PESQUISA QUE HERDA IPesquisa
 * @param <M> CLASSE MANAGER QUE HERDA IManager
 */
public abstract class FachadaBase<E extends IBaseEntity, P extends IPesquisa, M extends IManager<E, P>> implements IFachadaBase<E, P, M>, Serializable {

    private static final long serialVersionUID = -6524799768509930194L;

    /**
     * Used as the filtros map key of the temporary lookup filter, as its name inside
     * FiltroParaPesquisa, and as the id whose content adicionaConteudoPesquisaPorId fills.
     */
    private static final String PESQUISA_CODIGO_LOOKUP = "pesquisaCodigoLookup";

    /**
     * Injected search state read by the list and lookup methods; init registers classeEntidade
     * with it.
     */
    @Inject
    protected P pesquisa;
    @Inject
    protected M manager;

    /**
     * The record being worked on; it is not injected, so it stays null until a caller or subclass
     * sets, loads or creates it.
     */
    protected E entidade;
    /**
     * List model for the screen, replaced with a new instance each time preencheDataModelLista
     * runs.
     */
    protected DataModel<E, P> lista;

    /**
     * JSF session key for the entity: "sessaoEntidade" plus the concrete class's simple name, so
     * each facade class stores its own entity.
     */
    private String chaveSessaoEntidade;

    /**
     * The injected pesquisa must already be present, because adicionaAtributoPesquisa is called on
     * it before the key is built.
     */
    @PostConstruct
    private void init() {
        this.pesquisa.adicionaAtributoPesquisa(classeEntidade());
        this.chaveSessaoEntidade = "sessaoEntidade" + this.getClass().getSimpleName();
    }

    @Override
    public final E getEntidade() {
        return entidade;
    }

    @Override
    public final void setEntidade(E entidade) {
        this.entidade = entidade;
    }

    /**
     * Unchecked cast: whatever is stored under chaveSessaoEntidade becomes entidade, including
     * null when salvaEntidadeNull ran last.
     */
    @Override
    public final void carregaEntidadeSessao() {
        this.setEntidade((E) JsfUtils.getAtributoSessao(chaveSessaoEntidade));
    }

    @Override
    public final void salvaEntidadeSessao() {
        JsfUtils.setAtributoSessao(chaveSessaoEntidade, entidade);
    }

    /**
     * Stores the given entity without touching the entidade field, unlike the no-argument
     * overload.
     */
    @Override
    public final void salvaEntidadeSessao(E entidade) {
        JsfUtils.setAtributoSessao(chaveSessaoEntidade, entidade);
    }

    @Override
    public final M getManager() {
        return manager;
    }

    @Override
    public final P getPesquisa() {
        return pesquisa;
    }

    @Override
    public final DataModel<E, P> getLista() {
        return lista;
    }

    @Override
    public final void setLista(DataModel<E, P> lista) {
        this.lista = lista;
    }

    @Override
    public final E pesquisaId(Long id) throws RegistroNaoEncontradoException {
        return manager.pesquisaId(id);
    }

    @Override
    @Deprecated
    public final void pesquisa() {
        this.preencheDataModelLista();
    }

    /**
     * Builds a new DataModel from the manager and the current pesquisa, discarding the previous
     * model.
     */
    @Override
    public final void preencheDataModelLista() {
        lista = new DataModel<>(manager, pesquisa);
    }

    @Override
    @Deprecated
    public final void pesquisa(Class<?> classe) {
        this.preencheDataModelLista(classe);
    }

    /**
     * Saves classe as the last search on pesquisa before the list model is rebuilt.
     */
    @Override
    public final void preencheDataModelLista(Class<?> classe) {
        this.pesquisa.salvaUltimaPesquisa(classe);
        this.preencheDataModelLista();
    }

    @Override
    public final IPaginacao<E> pesquisa(P pesquisa) throws RegistroNaoEncontradoException {
        return manager.pesquisa(pesquisa);
    }

    /**
     * Makes the same manager call as the deprecated pesquisa(P) and serves as its non-deprecated
     * entry point.
     */
    @Override
    public final IPaginacao<E> pesquisaPaginado(P pesquisa) throws RegistroNaoEncontradoException {
        return manager.pesquisa(pesquisa);
    }

    @Override
    public final Collection<E> pesquisaIgnorandoPaginacao(P pesquisa) {
        return manager.pesquisaIgnorandoPaginacao(pesquisa);
    }

    /**
     * Queries every match using a newly created search object rather than the injected one. If
     * creation fails, the injected pesquisa, with its current filters, is used instead.
     */
    @Override
    public final Collection<E> pesquisaIgnorandoPaginacao() {
        P p;
        try {
            p = this.criaInstanciaPesquisa();
        } catch (Exception ex) {
            ex.printStackTrace();
            p = this.pesquisa;
        }
        return manager.pesquisaIgnorandoPaginacao(p);
    }

    @Override
    public final ColunasLista carregaListaColunasGrid() {
        return carregaListaColunasGrid(classeEntidade());
    }

    @Override
    public final ColunasLista carregaListaColunasGrid(Class<? extends IBaseEntity> classe) {
        return ColunasLista.cria(classe);
    }

    @Override
    public final E pesquisaCodigoLookup(Object conteudoCodigo) throws RegistroNaoEncontradoException {
        if (conteudoCodigo == null) {
            return null;
        }

        Lookup lookup = classeEntidade().getAnnotation(Lookup.class);

        if (lookup == null) {
            LogUtils.chamaAtencao("Classe " + classeEntidade().getSimpleName() + " NAO POSSUI ANOTACAO @Lookup SENDO IMPOSSIVEL EXECUTAR A PESQUISA");
            return null;
        }

        CampoType tipoCampoCodigo = null;

        if (lookup.atributoCodigo().equals("id")) {
            tipoCampoCodigo = CampoType.ENTIDADE;
        } else {
            Field field = ReflectionUtils.pegaAtributo(classeEntidade(), lookup.atributoCodigo(), Boolean.FALSE);

            if (!field.isAnnotationPresent(CampoPesquisa.class)) {
                LogUtils.chamaAtencao("Classe " + classeEntidade().getSimpleName() + " NAO POSSUI ANOTACAO @CampoPesquisa NO ATRIBUTO "
                        + lookup.atributoCodigo() + " SENDO IMPOSSIVEL EXECUTAR A PESQUISA DO LOOKUP");
                return null;
            }

            CampoPesquisa campoPesquisa = field.getAnnotation(CampoPesquisa.class);
            tipoCampoCodigo = campoPesquisa.tipo();
        }

        // Works on a clone of pesquisa that also receives all of its current filters, then adds an
        // IGUAL filter on the lookup attribute, so the lookup is narrowed by the filters already
        // set.
        try {
            P pesquisaTemporario = (P) CloneBeanUtils.cloneBean(IPesquisa.class, this.pesquisa);
            pesquisaTemporario.filtros()
                    .putAll(this.pesquisa.filtros());

            pesquisaTemporario.filtros()
                    .put(FachadaBase.PESQUISA_CODIGO_LOOKUP,
                            FiltroParaPesquisa.criaInstancia(CampoPesquisa.class, classeEntidade(), tipoCampoCodigo, FachadaBase.PESQUISA_CODIGO_LOOKUP,
                                    lookup.atributoCodigo(), "Código Lookup", CondicaoPesquisaType.IGUAL)
                    );

            pesquisaTemporario.adicionaConteudoPesquisaPorId(FachadaBase.PESQUISA_CODIGO_LOOKUP, conteudoCodigo);

            // Takes the first match from the unpaged result; an empty result throws
            // RegistroNaoEncontradoException.
            return manager.pesquisaIgnorandoPaginacao(pesquisaTemporario)
                    .stream()
                    .findFirst()
                    .orElseThrow(() -> new RegistroNaoEncontradoException());

        } catch (Exception ex) {
            // Any failure in the block, including the empty-result exception above and clone
            // errors, is rethrown as a new RegistroNaoEncontradoException carrying only the
            // original message.
            throw new RegistroNaoEncontradoException(ex.getMessage());
        }
    }

    @Override
    public final List<E> pesquisaLista(String campo, Object valor) throws RegistroNaoEncontradoException {
        // Passes null as the manager's third argument.
        return manager.pesquisaLista(campo, valor, null);
    }

    @Override
    public final List<E> pesquisaLista(String[] campo, Object[] valor) throws RegistroNaoEncontradoException {
        return manager.pesquisaLista(campo, valor);
    }

    /**
     * Index 0 matches E's position in the type parameters of both Fachada and FachadaBase.
     */
    @Override
    public final Class<E> classeEntidade() {
        return ReflectionUtils.pegaClasseGenerico(getClass(), 0);
    }

    /**
     * Stores null under the entity key, so the next carregaEntidadeSessao sets entidade to null.
     */
    @Override
    public void salvaEntidadeNull() {
        JsfUtils.setAtributoSessao(chaveSessaoEntidade, null);
    }

    @Override
    public Long totalEntidade() {
        return manager.pesquisaCount();
    }

    @Override
    public E pesquisaUnico(FiltroArg... filtros) throws RegistroNaoEncontradoException {
        return manager.pesquisaUnico(filtros);
    }

    @Override
    public final boolean existe(String atributo, Object conteudo) {
        return manager.existe(atributo, conteudo);
    }

    /**
     * Index 1 is P in both Fachada and FachadaBase, so the same index works whichever of the two a
     * subclass extends.
     */
    @Override
    public final Class<P> classePesquisa() {
        return ReflectionUtils.pegaClasseGenerico(getClass(), 1);
    }

    /**
     * Interfaces cannot be instantiated, so when P resolves to an interface that Pesquisa
     * implements, a plain Pesquisa is returned instead. Otherwise the class needs an accessible
     * no-argument constructor, and any reflection failure propagates to the caller.
     */
    @Override
    public final P criaInstanciaPesquisa() throws Exception {
        if (this.classePesquisa().isInterface() && this.classePesquisa().isAssignableFrom(Pesquisa.class)) {
            return (P) new Pesquisa();
        }

        return this.classePesquisa().newInstance();
    }
}
