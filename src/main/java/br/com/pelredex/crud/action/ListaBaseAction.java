/*
 * Base for JSF list screens of one entity type, driven by an injected facade that holds the search
 * state, the result list and the entity class. After injection, init restores the subclass's last
 * search, prunes filters not named in its FiltroCamposPesquisa annotation, builds the action menus
 * from ListaActionConfiguracao and may run a first search. Menu items call action methods of the
 * subclass by name through reflection, trying a parameter of the entity's class first and
 * IBaseEntity second. The filter layout getters only delegate to the facade's search object.
 */
package br.com.pelredex.crud.action;

import br.com.pelredex.annotation.FiltroCamposPesquisa;
import br.com.pelredex.annotation.ListaActionConfiguracao;
import br.com.pelredex.crud.entity.BaseEntity;
import br.com.pelredex.crud.entity.IBaseEntity;
import br.com.pelredex.crud.fachada.IFachadaBase;
import br.com.pelredex.crud.pesquisa.FiltroParaPesquisa;
import br.com.pelredex.jpa.util.ReflectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;
import javax.inject.Inject;

import org.hibernate.annotations.Where;
import org.primefaces.event.SelectEvent;
import org.primefaces.event.UnselectEvent;
import org.primefaces.model.StreamedContent;

public abstract class ListaBaseAction<F extends IFachadaBase<?, ?, ?>> extends Action implements IListaBaseAction<F> {

	private static final long serialVersionUID = 2866654094640642356L;

	private List<? extends IBaseEntity> selecionados = new ArrayList<>();

	protected F fachada;

	protected List<SelectItem> listaCampoPesquisa = new ArrayList<>();

	protected List<ItemMenuArch> menuAcoesMenuArch = new ArrayList<>();

	@SuppressWarnings("unchecked")
	protected List<ItemMenuArch> menuAcoesSelecionados = new ArrayList<>();

	@Inject
	private void criaFachada(F fachada) {
		this.fachada = fachada;
	}

	@SuppressWarnings("unchecked")
	@PostConstruct
	private void init() {
		// Passes the concrete subclass, the same key pesquisa uses when saving, so each list
		// screen gets back its own last filters.
		fachada.getPesquisa().recuperaUltimaPesquisa(getClass());
		fachada.getPesquisa().removeFiltrosNaoUtilizadosAction(getClass().getAnnotation(FiltroCamposPesquisa.class));

		menuAcoesSelecionados = ItemMenuArch.createMenuSelected(getClass().getAnnotation(ListaActionConfiguracao.class));

		// The final flag says whether the entity class carries Hibernate's @Where restriction,
		// such as the dh_exclusao IS NULL clause CrudEntity declares.
		menuAcoesMenuArch.addAll(ItemMenuArch.createMenuAcoes(getClass().getAnnotation(ListaActionConfiguracao.class),
			isPermiteChamarTelaClone(), isPermiteChamarTelaAlteracao(), isPermiteChamarTelaConsulta(), isPermiteChamarTelaExclusao(),
			isPermiteChamarTelaDesativacao(), fachada.classeEntidade().isAnnotationPresent(Where.class)));

		// Runs last, after the search state is restored and pruned, so a first search uses those
		// filters.
		executaPesquisaPosConstruct();
	}

	/**
	 * Saves the search state before running it, so the next init of this screen restores the
	 * filters just used; because this method is final, subclasses hook in only through the before
	 * and after methods.
	 */
	@Override
	public final void pesquisa() {
		processaAntesChamarPesquisa();
		fachada.getPesquisa().salvaUltimaPesquisa(getClass());
		fachada.pesquisa();
		processaDepoisChamarPesquisa();
	}

	@Override
	public final ColunasLista getListaColunasDataTable() {
		return ColunasLista.cria(fachada.classeEntidade(), getClass().getAnnotation(ListaActionConfiguracao.class));
	}

	@Override
	public final DataModel<?, ?> getLista() {
		return fachada.getLista();
	}

	@SuppressWarnings("unchecked")
	@Override
	public final List<? extends IBaseEntity> getSelecionados() {
		return selecionados;
	}

	@Override
	public final void setSelecionados(List<? extends IBaseEntity> selecionados) {
		this.selecionados = selecionados;
	}

	@Override
	public final F getFachada() {
		return fachada;
	}

	@Override
	public final Map<String, FiltroParaPesquisa> getFiltrosTela() {
		return fachada.getPesquisa().filtrosMostrarTela();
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
	public final List<String> abasFiltrosTela() {
		return fachada.getPesquisa().abas();
	}

	@Override
	public final List<FiltroParaPesquisa> filtrosTelaLinhaOrdenadoColuna(String aba, Integer linha) {
		return fachada.getPesquisa().filtrosTelaLinhaOrdenadoColuna(aba, linha);
	}

	@Override
	public final List<ItemMenuArch> getMenuAcoesMenuArch() {
		return menuAcoesMenuArch;
	}

	@Override
	public final List<ItemMenuArch> getMenuAcoesSelecionados() {
		return menuAcoesSelecionados;
	}

	@Override
	public final void processaMetodoActionMenuArch(String metodo, IBaseEntity linhaTabela) {
		// Looks the method up by name with a parameter of the entity class; any exception in that
		// attempt, including one thrown by the action itself, leads to a second lookup with an
		// IBaseEntity parameter. If that fails too, the trace is printed and the call returns
		// normally.
		try {
			try {
				ReflectionUtils.pegaMetodo(metodo, getClass(), fachada.classeEntidade()).invoke(this, linhaTabela);
			} catch (Exception ex) {
				ReflectionUtils.pegaMetodo(metodo, getClass(), IBaseEntity.class).invoke(this, linhaTabela);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Finds only methods without parameters; failures are printed and the call returns normally.
	 */
	@Override
	public final void processaMetodoActionMenuArch(String metodo) {
		try {
			ReflectionUtils.pegaMetodo(metodo, getClass()).invoke(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Report and download share geraStreamedContent, so both return null when the method cannot be
	 * found or throws.
	 */
	@Override
	public final StreamedContent processaMetodoActionMenuArchRelatorio(String metodo, IBaseEntity linhaTabela) {
		return geraStreamedContent(metodo, linhaTabela);
	}

	@Override
	public final StreamedContent processaMetodoActionMenuArchDownload(String metodo, IBaseEntity linhaTabela) {
		return geraStreamedContent(metodo, linhaTabela);
	}

	@Override
	public final boolean processaMetodoAvaliacaoRenderMenuArch(String metodo, IBaseEntity linhaTabela) {
		// A menu item with no render method is always shown.
		if ((metodo == null) || metodo.isEmpty()) {
			return true;
		}

		try {
			try {
				// The invoked method must return boolean or Boolean; any failure, including a
				// wrong return type, hides the item by returning false.
				return (boolean) ReflectionUtils.pegaMetodo(metodo, getClass(), fachada.classeEntidade()).invoke(this, linhaTabela);
			} catch (Exception ex) {
				return (boolean) ReflectionUtils.pegaMetodo(metodo, getClass(), IBaseEntity.class).invoke(this, linhaTabela);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public final void onRowSelect(SelectEvent event) {
		// The selected row must be a BaseEntity with a non-null id; the message is global because
		// no client id is given.
		FacesMessage msg = new FacesMessage("ID Marcado", ((BaseEntity) event.getObject()).getId().toString());
		FacesContext.getCurrentInstance().addMessage(null, msg);
	}

	@Override
	public final void onRowUnselect(UnselectEvent event) {
		FacesMessage msg = new FacesMessage("ID Desmarcado", ((BaseEntity) event.getObject()).getId().toString());
		FacesContext.getCurrentInstance().addMessage(null, msg);
	}

	private void executaPesquisaPosConstruct() {
		ListaActionConfiguracao anotacao = getClass().getAnnotation(ListaActionConfiguracao.class);

		// Without the annotation the search always runs; with it, only when
		// executaPesquisaPosConstruct is true. It calls the facade directly, so the before and
		// after hooks of pesquisa do not run and no state is saved.
		if ((anotacao == null) || anotacao.executaPesquisaPosConstruct()) {
			fachada.pesquisa(getClass());
		}
	}

	private StreamedContent geraStreamedContent(String metodo, IBaseEntity linhaTabela) {
		try {
			try {
				// Uses the same two-step lookup as processaMetodoActionMenuArch and casts the
				// result to StreamedContent.
				return (StreamedContent) ReflectionUtils.pegaMetodo(metodo, getClass(), fachada.classeEntidade()).invoke(this, linhaTabela);
			} catch (Exception ex) {
				return (StreamedContent) ReflectionUtils.pegaMetodo(metodo, getClass(), IBaseEntity.class).invoke(this, linhaTabela);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
