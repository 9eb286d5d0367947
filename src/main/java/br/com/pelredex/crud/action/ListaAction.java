/*
 * Abstract base for list screens. Each chamaTela* method usually loads the chosen entity by id
 * through fachada, checks the screen permission, runs a processaAntes* hook, saves the entity to
 * the session, switches the facade's action mode and redirects to getPagina(). Errors named in
 * each catch are shown as header messages instead of propagating. The search getters and setters
 * delegate to fachada.getPesquisa(). The deprecated adicionaAcoes* methods append items to the
 * inherited menuAcoesMenuArch.
 */
package br.com.pelredex.crud.action;

import br.com.pelredex.annotation.ListaActionConfiguracao;
import br.com.pelredex.crud.entity.IBaseEntity;
import br.com.pelredex.crud.fachada.IFachada;
import br.com.pelredex.exception.AlteracaoException;
import br.com.pelredex.exception.ConsultaException;
import br.com.pelredex.exception.ExclusaoException;
import br.com.pelredex.exception.InclusaoException;
import br.com.pelredex.exception.RegistroNaoEncontradoException;
import br.com.pelredex.type.AcaoType;
import br.com.pelredex.util.BundleUtils;
import br.com.pelredex.util.JavaScriptUtils;

import java.util.List;

import javax.enterprise.inject.Vetoed;
import javax.faces.model.SelectItem;

@Vetoed
public abstract class ListaAction<F extends IFachada<?, ?, ?, ?>> extends
		ListaBaseAction<F> implements IListaAction<F> {

	private static final long serialVersionUID = 2866654094640642356L;

	/**
	 * No entity is loaded; a new instance is created before the hook runs, and only after the hook
	 * come salvaEntidadeNull and the switch to inclusion mode.
	 */
	@Override
	public final void chamaTelaInclusao() {
		try {
			if(!isPermiteChamarTelaInclusao())
				throw new InclusaoException(AcaoType.INCLUSAO.getDescricao()
						+ " - " + BundleUtils.messageBundle("message.permissaoNegada"));
			
			fachada.permiteInclusao();
			fachada.criaInstanciaEntidade();
			processaAntesChamarTelaInclusao();
			fachada.salvaEntidadeNull();
			fachada.mudaParaAcaoInclusao();
			redireciona(getPagina());
		} catch (InclusaoException ex) {
			JavaScriptUtils.showMessageHeaderError(ex);
		}
	}

	@Override
	public final void chamaTelaClone(IBaseEntity e) {
		try {
			if(!isPermiteChamarTelaClone())
				throw new InclusaoException(AcaoType.CLONE.getDescricao()
						+ " - " + BundleUtils.messageBundle("message.permissaoNegada"));
			
			fachada.carregaEntidadePeloId(e.getId());
			
			if(!isPermiteChamarTelaInclusao())
				throw new InclusaoException(AcaoType.CLONE.getDescricao()
						+ " - " + BundleUtils.messageBundle("message.permissaoNegada"));			
			
			fachada.permiteInclusao();
			processaAntesChamarTelaClone();
			fachada.salvaEntidadeSessao();
			fachada.mudaParaAcaoClone();
			redireciona(getPagina());
		} catch (Exception ex) {
			JavaScriptUtils.showMessageHeaderError(ex);
		}
	}

	@Override
	public final void chamaTelaAlteracao(IBaseEntity e) {
		try {
			// Loading happens before the permission check, so a missing record is reported even to
			// a user without permission.
			fachada.carregaEntidadePeloId(e.getId());
			
			if(!isPermiteChamarTelaAlteracao())
				throw new AlteracaoException(AcaoType.ALTERACAO.getDescricao()
						+ " - " + BundleUtils.messageBundle("message.permissaoNegada"));
			
			fachada.permiteAlteracao();
			processaAntesChamarTelaAlteracao();
			fachada.salvaEntidadeSessao();
			fachada.mudaParaAcaoAlteracao();
			redireciona(getPagina());
		} catch (RegistroNaoEncontradoException | AlteracaoException ex) {
			JavaScriptUtils.showMessageHeaderError(ex);
		}
	}

	@Override
	public final void chamaTelaConsulta(IBaseEntity e) {
		try {
			fachada.carregaEntidadePeloId(e.getId());
			
			if(!isPermiteChamarTelaConsulta())
				throw new ConsultaException(AcaoType.CONSULTA.getDescricao()
						+ " - " + BundleUtils.messageBundle("message.permissaoNegada"));
			
			processaAntesChamarTelaConsulta();
			fachada.salvaEntidadeSessao();
			fachada.mudaParaAcaoConsulta();
			redireciona(getPagina());
		} catch (RegistroNaoEncontradoException | ConsultaException ex) {
			JavaScriptUtils.showMessageHeaderError(ex);
		}
	}

	@Override
	public final void chamaTelaExclusao(IBaseEntity e) {
		try {
			fachada.carregaEntidadePeloId(e.getId());
			
			// A refusal here is thrown as a ConsultaException so that the catch below shows it.
			if(!isPermiteChamarTelaExclusao())
				throw new ConsultaException(AcaoType.EXCLUSAO.getDescricao()
						+ " - " + BundleUtils.messageBundle("message.permissaoNegada"));
			
			// Only a logical deletion also needs the deactivation permission.
			if(exclusaoLogica() && !isPermiteChamarTelaDesativacao())
				throw new ConsultaException(AcaoType.EXCLUSAO_LOGICA.getDescricao()
						+ " - " + BundleUtils.messageBundle("message.permissaoNegada"));			
			
			fachada.permiteExclusao();
			processaAntesChamarTelaExclusao();
			fachada.salvaEntidadeSessao();
			fachada.mudaParaAcaoExclusao();
			redireciona(getPagina());
		} catch (RegistroNaoEncontradoException | ConsultaException
				| ExclusaoException ex) {
			JavaScriptUtils.showMessageHeaderError(ex);
		}
	}
			
	@Override
	public final void chamaTelaDesativacao(IBaseEntity e) {
		try {
			fachada.carregaEntidadePeloId(e.getId());

			if(!isPermiteChamarTelaDesativacao())
				throw new ConsultaException(AcaoType.EXCLUSAO_LOGICA.getDescricao()
						+ " - " + BundleUtils.messageBundle("message.permissaoNegada"));			
			
			// Deactivation shares permiteExclusao and the exclusion mode with chamaTelaExclusao;
			// only its permission check and hook differ.
			fachada.permiteExclusao();
			processaAntesChamarTelaDesativacao();
			fachada.salvaEntidadeSessao();
			fachada.mudaParaAcaoExclusao();
			redireciona(getPagina());
		} catch (RegistroNaoEncontradoException | ConsultaException
				| ExclusaoException ex) {
			JavaScriptUtils.showMessageHeaderError(ex);
		}
	}	

	@Override
	public final boolean exclusaoLogica() {
		return fachada.exclusaoLogica();
	}
	
	@Deprecated
	@Override
	public IAcaoExtraLista<?> getAcaoExtraLista1() {
		// Always returns null.
		return null;
	}
	
	@Override
	public final String getWidgetVar(){
		// Uses the subclass's simple name, so each concrete list screen gets its own value, but
		// two subclasses with the same simple name in different packages share it.
		return getClass().getSimpleName();
	}

	@Override
	public final List<SelectItem> getListaCampoPesquisa() {
		return listaCampoPesquisa;
	}

	@Override
	public final void setListaCampoPesquisa(List<SelectItem> listaCampoPesquisa) {
		this.listaCampoPesquisa = listaCampoPesquisa;
	}

	@Override
	public final String getCampoPesquisa() {
		return fachada.getPesquisa().getCampoPesquisa();
	}

	@Override
	public final void setCampoPesquisa(String valor) {
		fachada.getPesquisa().setCampoPesquisa(valor);
	}

	@Override
	public final String getConteudoPesquisa() {
		return fachada.getPesquisa().getConteudoPesquisa();
	}

	@Override
	public final void setConteudoPesquisa(String valor) {
		fachada.getPesquisa().setConteudoPesquisa(valor);
	}
	
	@Deprecated
	@Override
	public final void adicionaAcoesExtras(String titulo, String icone,
			String metodoAction) {

		// Delegates with an empty rendered-check method name, enabled, rendered true and no bundle
		// lookup of titulo.
		adicionaAcoesExtras(titulo, icone, metodoAction, "", false, true);
	}
	
	@Deprecated
	@Override
	public final void adicionaAcoesExtrasRelatorio(String titulo, String icone,
			String metodoAction) {

		adicionaAcoesExtrasRelatorio(titulo, icone, metodoAction, "", false,
				true);
	}
	
	@Deprecated
	@Override
	public final void adicionaAcoesExtras(String titulo, String icone,
			String metodoAction, String metodoAvaliacaoRendered) {

		// With a rendered-check method name, the item is created with rendered false.
		adicionaAcoesExtras(titulo, icone, metodoAction,
				metodoAvaliacaoRendered, false, false);
	}

	@Deprecated
	@Override
	public final void adicionaAcoesExtras(String titulo, String icone,
			String metodoAction, String metodoAvaliacaoRendered,
			boolean disabled, boolean rendered) {

		// Appends to the same inherited list built for the screen, as a plain action (report and
		// download false).
		menuAcoesMenuArch.add(ItemMenuArch.criaItemMenuAcoes(titulo, icone, metodoAction, 
				metodoAvaliacaoRendered, disabled, rendered, false, false));
	}
	 
	@Deprecated
	@Override
	public final void adicionaAcoesExtrasRelatorio(String titulo, String icone,
			String metodoAction, String metodoAvaliacaoRendered,
			boolean disabled, boolean rendered) {

		// Same as adicionaAcoesExtras but flags the item as a report.
		menuAcoesMenuArch.add(ItemMenuArch.criaItemMenuAcoes(titulo, icone, metodoAction, 
				metodoAvaliacaoRendered, disabled, rendered, true, false));
	}		
	
	@Override
	public final boolean habilitaInclusao() {
		// Without the annotation, the inclusion permission alone decides; with it, acaoInclusao
		// must also be true.
		ListaActionConfiguracao anotacao = getClass().getAnnotation(ListaActionConfiguracao.class);
		if(anotacao != null)
			return anotacao.acaoInclusao() && isPermiteChamarTelaInclusao();
		else
			return isPermiteChamarTelaInclusao();
	}
	
	@Override
	public final boolean habilitaExclusao() {
		ListaActionConfiguracao anotacao = getClass().getAnnotation(ListaActionConfiguracao.class);
		// Exclusion is enabled if either the physical or the logical deletion permission is
		// granted, and with the annotation present acaoExclusao must also be true.
		if (anotacao != null)
			return anotacao.acaoExclusao() && (isPermiteChamarTelaExclusao() || isPermiteChamarTelaDesativacao());
		else 
			return isPermiteChamarTelaExclusao() || isPermiteChamarTelaDesativacao();
	}

	private void executaPesquisaPosConstruct() {
		ListaActionConfiguracao anotacao = getClass().getAnnotation(ListaActionConfiguracao.class);
		// The search runs when no annotation is present or when it asks for it. The hook always
		// runs before the data model is filled for this concrete class.
		if (anotacao == null || anotacao.executaPesquisaPosConstruct()) {
			processaAntesChamarPesquisa();
			fachada.preencheDataModelLista(getClass());
		}
	}
	
}
