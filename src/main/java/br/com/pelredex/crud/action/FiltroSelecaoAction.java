/*
 * Holds the state behind a search screen where records are filtered through the facade's IPesquisa
 * and then picked either one at a time (lookup) or several at once through checkboxes. The facade
 * is injected before the @PostConstruct initialization runs; that step trims the search filters
 * according to the class's FiltroCamposPesquisa annotation and loads the grid columns. Checked
 * rows build up in listaSelecionados through marcarSelecionado, with no two entries sharing an id,
 * and selecionaRegistroChecadoTable moves them into listaRetorno. Single selection and lookup
 * share unicoRetorno, which the lookup getters read in preference to the typed code. The
 * filter-layout methods pass straight through to the facade's pesquisa.
 */
package br.com.pelredex.crud.action;

import br.com.pelredex.annotation.FiltroCamposPesquisa;
import br.com.pelredex.crud.entity.IBaseEntity;
import br.com.pelredex.crud.fachada.IFachadaBase;
import br.com.pelredex.crud.pesquisa.FiltroParaPesquisa;
import br.com.pelredex.crud.pesquisa.IPesquisa;
import br.com.pelredex.exception.RegistroNaoEncontradoException;
import br.com.pelredex.type.CampoType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.faces.model.SelectItem;
import javax.inject.Inject;

/**
 * action com regras padrao para filtro e selecao de registros
 *
 * @param <F>
 */
public abstract class FiltroSelecaoAction<F extends IFachadaBase<?, ?, ?>> extends Action implements Serializable,
        IFiltroSelecaoAction<F> {

    private static final long serialVersionUID = 8710117644162628592L;

    /**
     * Kept apart from listaSelecionados: limpaLista clears it and getListaSelecionadosSelectItem
     * exposes it, but the checkbox logic below never adds to it.
     */
    private List<IBaseEntity> selecionados = new ArrayList<>();
    private List<IBaseEntity> listaSelecionados = new ArrayList<>();

    private ColunasLista listaColunasDataTable;

    private List<IBaseEntity> listaRetorno = new ArrayList<>();
    private IBaseEntity unicoRetorno;

    // se o filtro podera ser usado com unico registro ou com uma lista de
    // registro
    private boolean filtroUnico = true;
    /**
     * Mirrors the select-all checkbox; marcarSelecionado sets it back to false as soon as any row
     * is unchecked.
     */
    private boolean selecionarTodos;

    private boolean quantidadeExcedida;

    /**
     * Code typed in the lookup field; getCodigoLookup returns it only while unicoRetorno is null.
     */
    private String codigoLookup;

    private F fachada;

    /**
     * Method injection runs before inicializacao, so fachada is already set when the filters and
     * columns are loaded.
     */
    @Inject
    private void criaFachada(F fachada) {
        this.fachada = fachada;
    }

    @PostConstruct
    private void inicializacao() {
        // The annotation is optional; without it every filter the facade's pesquisa defines is
        // kept.
        if (getClass().isAnnotationPresent(FiltroCamposPesquisa.class)) {
            FiltroCamposPesquisa filtroCamposPesquisa = getClass().getAnnotation(FiltroCamposPesquisa.class);
            fachada.getPesquisa().removeFiltrosNaoUtilizadosAction(filtroCamposPesquisa);
        }
        listaColunasDataTable = fachada.carregaListaColunasGrid();
    }

    @Override
    public F getFachada() {
        return fachada;
    }

    @Override
    public final Map<String, FiltroParaPesquisa> getFiltrosTela() {
        return fachada.getPesquisa().filtrosMostrarTela();
    }

    @Override
    public boolean isQuantidadeExcedida() {
        return quantidadeExcedida;
    }

    @Override
    public void setQuantidadeExcedida(boolean quantidadeExcedida) {
        this.quantidadeExcedida = quantidadeExcedida;
    }

    @Override
    public void pesquisa() {
        fachada.preencheDataModelLista();
    }

    /*
     * limpa os registros checados
     */
    @Override
    public void limpaLista() {
        listaSelecionados.clear();
        selecionados.clear();
        selecionarTodos = false;
        // With selecionarTodos now false, this unchecks every row the data model yields so the
        // screen matches the emptied lists; marcarSelecionado then finds nothing to remove.
        selecionarTodosSelecionado();
    }

    @Override
    public void filtrarUnico() {
        filtroUnico = true;
    }

    @Override
    public void filtrarSelecao() {
        filtroUnico = false;
    }

    @Override
    public void selecionaRegistroTable(IBaseEntity entidade) {
        unicoRetorno = entidade;
    }

    @Override
    public void selecionaRegistroChecadoTable() {
        // The return list is replaced, not appended to, and the working list is emptied
        // afterwards, so a second call with no new checks leaves listaRetorno empty.
        listaRetorno.clear();

        for (IBaseEntity item : listaSelecionados) {
            listaRetorno.add(item);
        }
        listaSelecionados.clear();
    }

    @Override
    public void campoPesquisaSelecionado() {
        // Implementar em uma classe implementada para campo de pesquisa
        // em tabelas diferentes
    }

    @Override
    public void selecionarTodosSelecionado() {
        // Only rows produced by the facade's DataModel iterator are touched; each one is routed
        // through marcarSelecionado so listaSelecionados follows the new flag.
        Iterator<?> i = fachada.getLista().iterator();
        while (i.hasNext()) {
            IBaseEntity e = (IBaseEntity) i.next();
            e.setSelecionado(selecionarTodos);
            marcarSelecionado(e);
        }
    }

    @Override
    public void marcarSelecionado(IBaseEntity e) {
        // Example: a row with id 5 is checked and is not in the list, so it is added; checking it
        // again sets existe and no duplicate is added; unchecking it finds the entry by id,
        // removes it and clears selecionarTodos.
        if (!e.isSelecionado()) {
            selecionarTodos = false;
        }
        boolean existe = false;
        IBaseEntity itemDesmarcado = null;
        for (IBaseEntity item : listaSelecionados) {
            // Entries are matched by id through equals, not by object identity, so a reloaded copy
            // of the same record counts as already selected.
            if (item.getId().equals(e.getId())) {
                if (!e.isSelecionado()) {
                    itemDesmarcado = item;
                } else {
                    existe = true;
                }
            }
        }
        if (!e.isSelecionado()) {
            // When no entry has a matching id, itemDesmarcado is null and nothing is removed.
            listaSelecionados.remove(itemDesmarcado);
        } else if (!existe) {
            listaSelecionados.add(e);
        }

    }

    @Override
    public DataModel<?, ?> getLista() {
        return fachada.getLista();
    }

    @Override
    public boolean isSelecionarTodos() {
        return selecionarTodos;
    }

    @Override
    public void setSelecionarTodos(boolean selecionarTodos) {
        this.selecionarTodos = selecionarTodos;
    }

    @Override
    public List<IBaseEntity> getListaSelecionados() {
        return listaSelecionados;
    }

    @Override
    public void setListaSelecionados(List<IBaseEntity> listaSelecionados) {
        this.listaSelecionados = listaSelecionados;
    }

    @Override
    public List<IBaseEntity> getSelecionados() {
        return selecionados;
    }

    @Override
    public List<SelectItem> getListaSelecionadosSelectItem() {
        List<SelectItem> listaSelectItem = new ArrayList<>();
        // Each SelectItem uses the entity itself as its value.
        selecionados.stream().forEach(e -> listaSelectItem.add(new SelectItem(e)));
        return listaSelectItem;
    }

    @Override
    public void setSelecionados(List<IBaseEntity> selecionados) {
        this.selecionados = selecionados;
    }

    @Override
    public boolean isFiltroUnico() {
        return filtroUnico;
    }

    @Override
    public void setFiltroUnico(boolean filtroUnico) {
        this.filtroUnico = filtroUnico;
    }

    @Override
    public ColunasLista getListaColunasDataTable() {
        return listaColunasDataTable;
    }

    @Override
    public List<IBaseEntity> getListaRetorno() {
        return listaRetorno;
    }

    @Override
    public IBaseEntity getUnicoRetorno() {
        return unicoRetorno;
    }

    @Override
    public String getCodigoLookup() {
        // Example: the user types a code and no entity has been found yet, so the typed code comes
        // back; once pesquisaCodigoLookup finds a record, that record's own code is returned.
        if (unicoRetorno == null) {
            return codigoLookup;
        }
        return unicoRetorno.getCodigoLookup();
    }

    @Override
    public void setCodigoLookup(String codigo) {
        this.codigoLookup = codigo;
    }

    @Override
    public String getDescricaoLookup() {
        if (unicoRetorno == null) {
            // An empty string rather than null keeps the description field blank when nothing is
            // chosen.
            return "";
        }
        return unicoRetorno.getDescricaoLookup();
    }

    @Override
    public void setDescricaoLookup(String descricao) {
        // para evitar erro ao for acionado para o lookup
    }

    @Override
    public void pesquisaCodigoLookup() {
        try {
            // A code with no matching record clears the selection but keeps codigoLookup, so the
            // typed value stays on screen.
            unicoRetorno = fachada.pesquisaCodigoLookup(codigoLookup);
        } catch (RegistroNaoEncontradoException ex) {
            unicoRetorno = null;
        }
    }

    @Override
    public void iniciaUnicoRetorno(IBaseEntity novoUnicoRetorno) {
        this.unicoRetorno = novoUnicoRetorno;
        // Only a null entity resets the code; after a non-null one, any stale codigoLookup is
        // hidden because getCodigoLookup reads the entity first.
        if (unicoRetorno == null) {
            codigoLookup = null;
        }
    }

    @Override
    public final Integer quantidadeColunasFiltroTela(String aba, Integer linha) {
        return fachada.getPesquisa().quantidadeColunas(aba, linha);
    }

    @Override
    public final Integer quantidadeLinhasFiltroTela() {
        return fachada.getPesquisa().quantidadeLinhas();
    }

    @Override
    public final Integer maiorNumeroLinhaFiltroTela(String aba) {
        return fachada.getPesquisa().maiorNumeroLinha(aba);
    }

    @Override
    public final String classCssPanelGridFilterResponsive() {
        // Twelve equal one-unit column classes, separated by commas, one for each grid column of
        // the filter panel.
        return "ui-grid-col-1,ui-grid-col-1,ui-grid-col-1,ui-grid-col-1,ui-grid-col-1,ui-grid-col-1,ui-grid-col-1,ui-grid-col-1,ui-grid-col-1,ui-grid-col-1,ui-grid-col-1,ui-grid-col-1";
    }

    @Override
    public final List<FiltroParaPesquisa> filtrosTelaLinhaOrdenadoColuna(String aba, Integer linha) {
        return fachada.getPesquisa().filtrosTelaLinhaOrdenadoColuna(aba, linha);
    }

    @Override
    public final List<String> abasFiltrosTela() {
        return fachada.getPesquisa().abas();
    }

    @Override
    public String getWidgetVar() {
        // The simple class name serves as the widget name, so each subclass gets its own.
        return getClass().getSimpleName();
    }

    @Override
    public IPesquisa getPesquisa() {
        return fachada.getPesquisa();
    }

    @Override
    public void adicionaAtributoOrdenacao(String atributo) {
        getPesquisa().adicionaAtributoOrdenacao(atributo);
    }

    @Override
    public void adicionaListaConteudoPesquisaPorId(String id, Collection<?> listaConteudo) {
        getPesquisa().adicionaListaConteudoPesquisaPorId(id, listaConteudo);
    }

    @Override
    public void adicionaConteudoPesquisaPorId(String id, Object conteudo) {
        getPesquisa().adicionaConteudoPesquisaPorId(id, conteudo);
    }

    @Override
    public void adicionaAtributoPesquisa(Class<? extends IBaseEntity> classeEntidade) {
        getPesquisa().adicionaAtributoPesquisa(classeEntidade);
    }

    @Override
    public void adicionaConteudoPesquisa(CampoType tipoCampo, String atributo, Object conteudo) {
        getPesquisa().adicionaConteudoPesquisa(tipoCampo, atributo, conteudo);
    }

    @Override
    public final void adicionaConteudoArchWhereJpa(String id, Map<String, Object> conteudos) {
        getPesquisa().adicionaConteudoArchWhereJpa(id, conteudos);
    }

    @Override
    public void clearLookup() {
        unicoRetorno = null;
        codigoLookup = null;
    }
}
