package br.com.pelredex.crud.action;

import br.com.pelredex.crud.entity.IBaseEntity;
import br.com.pelredex.crud.fachada.IFachadaBase;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

/**
 * Classe usada na implementação dos métodos das interfaces de Classes Action do pacote br.com.pelredex.crud.action.
 *
 */
public abstract class DadosBaseAction<F extends IFachadaBase<?, ?, ?>> extends Action implements IDadosBaseAction<F> {

    private static final long serialVersionUID = 7389852765292428043L;

    protected F fachada;

    protected boolean bloqueiaMestre;

    boolean bloqueiaDetalhe;

    boolean mostraMestre;

    protected boolean mostraDetalhe;

    /**
     * Injeta a fachada utilizada pela action.
     *
     * @param fachada
     */
    @Inject
    private void criaFachada(final F fachada) {
        this.fachada = fachada;
    }

    /**
     * @see br.com.pelredex.crud.action.IDadosBaseAction#getFachada()
     */
    @Override
    public final F getFachada() {
        return fachada;
    }

    /**
     * Método que inicializa esta classe via anotação.
     */
    @PostConstruct
    private void init() {

        // Everything starts locked and visible; subclasses may relax these flags in their own
        // init.
        bloqueiaMestre = true;
        bloqueiaDetalhe = true;
        mostraMestre = true;
        mostraDetalhe = true;
        // Loads the entity kept in the session; this needs the fachada injected by criaFachada,
        // which happens before PostConstruct.
        fachada.carregaEntidadeSessao();

    }

    /**
     * @see IDadosBaseAction#getEntidade()
     */
    @Override
    public <E extends IBaseEntity> E getEntidade() {
        return (E) fachada.<E>getEntidade();
    }

	@Override
	public final ColunasLista getListaColunasDataTable() {
		return fachada.carregaListaColunasGrid();
	}
	
	@Override
	public final ColunasLista getListaColunasDataTable(final Class<? extends IBaseEntity> classe) {
		return fachada.carregaListaColunasGrid(classe);
	}

    /**
     * @see IDadosBaseAction#isBloqueiaMestre()
     */
    @Override
    public boolean isBloqueiaMestre() {
        return this.bloqueiaMestre;
    }

    /**
     * @see IDadosBaseAction#isBloqueiaDetalhe()
     */
    @Override
    public boolean isBloqueiaDetalhe() {
        return this.bloqueiaDetalhe;
    }

    /**
     * @see IDadosBaseAction#isMostraMestre()
     */
    @Override
    public boolean isMostraMestre() {
        return this.mostraMestre;
    }

    /**
     * @see IDadosBaseAction#isMostraDetalhe()
     */
    @Override
    public boolean isMostraDetalhe() {
        return this.mostraDetalhe;
    }

    /**
     * @see IDadosBaseAction#isBloqueiaCampos()
     */
    @Override
    public boolean isBloqueiaCampos() {
        // The base action is read-only; DadosAction overrides this according to the current
        // action.
        return true;
    }

    /**
     * Lista de entidades selecionada.
     */
    private List<? extends IBaseEntity> selecionados = new ArrayList<>();

	/**
     * Getter.
     *
     * @return List de entidades selecionados.
     */
    public final List<? extends IBaseEntity> getSelecionados() {
        return selecionados;
    }

	/**
     * Setter.
     *
     * @param selecionados - List de entidades selecionadas.
     */
    public final void setSelecionados(final List<? extends IBaseEntity> selecionados) {
        this.selecionados = selecionados;
    }

}
