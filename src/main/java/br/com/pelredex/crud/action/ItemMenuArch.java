/*
 * Builds the action menu entries shown for a list screen. Each ItemMenuArch carries a label, icon,
 * action method name, an optional rendered-check method name, disabled and rendered flags, and one
 * flag per kind of entry. createMenuAcoes assembles the fixed entries first (clone, change,
 * consult, then at most one of logical deactivation or physical delete). It then appends the extra
 * actions, reports and downloads declared on the ListaActionConfiguracao annotation, in that
 * order. createMenuSelected builds a separate list from the annotation's selected-item actions.
 * With a null annotation, every fixed entry the flags allow is added and no annotation-driven
 * entry is.
 */
package br.com.pelredex.crud.action;

import br.com.pelredex.annotation.ListaActionConfiguracao;
import br.com.pelredex.annotation.MenuAcaoExtra;
import br.com.pelredex.annotation.MenuAcaoSelecionado;
import br.com.pelredex.annotation.MenuDownloadExtra;
import br.com.pelredex.annotation.MenuRelatorioExtra;
import br.com.pelredex.util.BundleUtils;

import java.util.ArrayList;
import java.util.List;

public class ItemMenuArch {
	private String value;
	private String action;
	private String methodEvaluationRendered;
	private String icon;
	private boolean disabled;
	private boolean rendered;
	/**
	 * Kind flags; delete is set both for the physical delete entry and for the logical
	 * deactivation entry.
	 */
	private boolean clone;
	private boolean change;
	private boolean consult;
	private boolean delete;
	private boolean report;
	private boolean download;

	/**
	 * Only the label is set; every boolean starts false and the other strings start null.
	 */
	ItemMenuArch(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public boolean isDisabled() {
		return disabled;
	}

	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}

	public boolean isRendered() {
		return rendered;
	}

	public void setRendered(boolean rendered) {
		this.rendered = rendered;
	}

	public String getMethodEvaluationRendered() {
		return methodEvaluationRendered;
	}

	public void setMethodEvaluationRendered(String methodEvaluationRendered) {
		this.methodEvaluationRendered = methodEvaluationRendered;
	}

	public boolean isClone() {
		return clone;
	}

	public void setClone(boolean clone) {
		this.clone = clone;
	}

	public boolean isChange() {
		return change;
	}

	public void setChange(boolean change) {
		this.change = change;
	}

	public boolean isConsult() {
		return consult;
	}

	public void setConsult(boolean consult) {
		this.consult = consult;
	}

	public boolean isDelete() {
		return delete;
	}

	public void setDelete(boolean delete) {
		this.delete = delete;
	}

	public boolean isReport() {
		return report;
	}

	public void setReport(boolean report) {
		this.report = report;
	}

	public boolean isDownload() {
		return download;
	}

	public void setDownload(boolean download) {
		this.download = download;
	}
	
	/**
	 * The permite* flags never drop an entry; they only mark it disabled. For example,
	 * permiteAlteracao false with acaoAlteracao true still adds the change entry, with disabled
	 * true. Only the annotation's acao* switches and exclusaoLogica decide whether an entry is
	 * added at all.
	 */
	public static List<ItemMenuArch> createMenuAcoes(
			ListaActionConfiguracao listaActionConfiguracao, boolean permiteClone, 
			boolean permiteAlteracao, boolean permiteConsulta, boolean permiteExclusao, 
			boolean permiteDesativacao, boolean exclusaoLogica) {

		List<ItemMenuArch> menuAcoesMenuArch = new ArrayList<>();

		addMenuClone(listaActionConfiguracao, permiteClone, menuAcoesMenuArch);
		addMenuChange(listaActionConfiguracao, permiteAlteracao, menuAcoesMenuArch);
		addMenuConsult(listaActionConfiguracao, permiteConsulta, menuAcoesMenuArch);
		addMenuDeactive(listaActionConfiguracao, permiteDesativacao, exclusaoLogica,
				menuAcoesMenuArch);
		addMenuDelete(listaActionConfiguracao, permiteExclusao, exclusaoLogica,
				menuAcoesMenuArch);
		addMenusExtras(listaActionConfiguracao, menuAcoesMenuArch);
		addMenusRelatorios(listaActionConfiguracao, menuAcoesMenuArch);
		addMenusDownloads(listaActionConfiguracao, menuAcoesMenuArch);
		
		return menuAcoesMenuArch;
	}
	
	/**
	 * Unlike the annotation-driven paths, titulo becomes the label as given, with no bundle
	 * lookup, and clone, change, consult and delete stay false.
	 */
	public static ItemMenuArch criaItemMenuAcoes(String titulo, String icone, String metodoAction,
			String metodoAvaliacaoRendered,	boolean disabled, boolean rendered, 
			boolean relatorio, boolean download) {
		
		ItemMenuArch item = new ItemMenuArch(titulo);
		item.setIcon(icone);
		item.setAction(metodoAction);
		item.setMethodEvaluationRendered(metodoAvaliacaoRendered);
		item.setDisabled(disabled);
		item.setReport(relatorio);
		item.setDownload(download);
		item.setRendered(rendered);
		
		return item;
	}

	public static List<ItemMenuArch> createMenuSelected(
			ListaActionConfiguracao anotacao) {

		List<ItemMenuArch> menuAcoesSelecionado = new ArrayList<>();

		// A null annotation or an empty array yields an empty list, never null.
		if (anotacao != null && anotacao.menusAcoesSelecionado().length > 0) {
			for (MenuAcaoSelecionado menuAcaoCheckBox : anotacao
					.menusAcoesSelecionado()) {

				ItemMenuArch item = new ItemMenuArch(BundleUtils
						.messageBundle(menuAcaoCheckBox.titulo()));
				item.setIcon(menuAcaoCheckBox.icone());
				item.setAction(menuAcaoCheckBox.metodoAcao());
				item.setMethodEvaluationRendered(menuAcaoCheckBox
						.metodoRendered());

				// An entry with no rendered-check method (empty string) is rendered outright; a
				// non-empty name leaves rendered false.
				item.setRendered(menuAcaoCheckBox.metodoRendered().isEmpty());

				menuAcoesSelecionado.add(item);
			}
		}

		return menuAcoesSelecionado;
	}

	private static void addMenusDownloads(
			ListaActionConfiguracao anotacao,
			List<ItemMenuArch> menuAcoesMenuArch) {
		if (anotacao != null && anotacao.menusDownloadsExtra().length > 0) {
			for (MenuDownloadExtra menuDownloadExtra : anotacao
					.menusDownloadsExtra()) {

				ItemMenuArch item = new ItemMenuArch(BundleUtils
						.messageBundle(menuDownloadExtra.titulo()));
				item.setIcon(menuDownloadExtra.icone());
				item.setAction(menuDownloadExtra.metodoAcao());
				item.setMethodEvaluationRendered(menuDownloadExtra
						.metodoRendered());
				// Marks the entry as a download so it can be told apart from plain actions and
				// reports.
				item.setDownload(true);
				item.setRendered(menuDownloadExtra.metodoRendered().isEmpty());

				menuAcoesMenuArch.add(item);
			}
		}
	}

	private static void addMenusRelatorios(
			ListaActionConfiguracao anotacao,
			List<ItemMenuArch> menuAcoesMenuArch) {
		if (anotacao != null && anotacao.menusRelatoriosExtra().length > 0) {
			for (MenuRelatorioExtra menuRelatorioExtra : anotacao
					.menusRelatoriosExtra()) {
				ItemMenuArch item = new ItemMenuArch(BundleUtils
						.messageBundle(menuRelatorioExtra.titulo()));
				item.setIcon(menuRelatorioExtra.icone());
				item.setAction(menuRelatorioExtra.metodoAcao());
				item.setMethodEvaluationRendered(menuRelatorioExtra
						.metodoRendered());
				// Marks the entry as a report.
				item.setReport(true);
				item.setRendered(menuRelatorioExtra.metodoRendered().isEmpty());
				menuAcoesMenuArch.add(item);
			}
		}
	}

	private static void addMenusExtras(
			ListaActionConfiguracao anotacao,
			List<ItemMenuArch> menuAcoesMenuArch) {
		if (anotacao != null && anotacao.menusAcoesExtra().length > 0) {
			for (MenuAcaoExtra menuAcoesExtra : anotacao.menusAcoesExtra()) {
				ItemMenuArch item = new ItemMenuArch(BundleUtils
						.messageBundle(menuAcoesExtra.titulo()));
				item.setIcon(menuAcoesExtra.icone());
				item.setAction(menuAcoesExtra.metodoAcao());
				item.setMethodEvaluationRendered(menuAcoesExtra
						.metodoRendered());
				item.setRendered(menuAcoesExtra.metodoRendered().isEmpty());
				menuAcoesMenuArch.add(item);
			}
		}
	}

	private static void addMenuDelete(ListaActionConfiguracao anotacao,
			boolean permiteExclusao, boolean exclusaoLogica,
			List<ItemMenuArch> menuAcoesMenuArch) {
		// Added only for physical deletion, that is exclusaoLogica false and the annotation absent
		// or allowing exclusion, so it never appears alongside the deactivation entry.
		if (!exclusaoLogica && ((anotacao == null) || (anotacao != null && anotacao.acaoExclusao()))) {
			ItemMenuArch item = new ItemMenuArch(BundleUtils
					.messageBundle("label.excluir"));
			item.setIcon("ui-icon-trash");
			item.setAction("chamaTelaExclusao");
			item.setDelete(true);
			// The guard already requires exclusaoLogica false, so disabled here reduces to
			// !permiteExclusao.
			item.setDisabled(!permiteExclusao || exclusaoLogica);
			// This repeats the guard's annotation test, so rendered is true whenever the entry is
			// added.
			item.setRendered((anotacao == null) || (anotacao != null && anotacao.acaoExclusao()));
			menuAcoesMenuArch.add(item);
		}
	}

	private static void addMenuDeactive(ListaActionConfiguracao anotacao,
			boolean permiteDesativacao, boolean exclusaoLogica,
			List<ItemMenuArch> menuAcoesMenuArch) {
		// Mirror of addMenuDelete for logical deletion: it needs exclusaoLogica true and is still
		// gated by the annotation's acaoExclusao.
		if (exclusaoLogica && ((anotacao == null) || (anotacao != null && anotacao.acaoExclusao()))) {
			ItemMenuArch item = new ItemMenuArch(BundleUtils
					.messageBundle("label.excluirLogicamente"));
			item.setIcon("ui-icon-trash");
			item.setAction("chamaTelaDesativacao");
			item.setDelete(true);
			// With exclusaoLogica true from the guard, disabled reduces to !permiteDesativacao.
			item.setDisabled(!permiteDesativacao || !exclusaoLogica);
			item.setRendered((anotacao == null) || (anotacao != null && anotacao.acaoExclusao()));
			menuAcoesMenuArch.add(item);
		}
	}

	private static void addMenuConsult(ListaActionConfiguracao anotacao,
			boolean permiteConsulta, List<ItemMenuArch> menuAcoesMenuArch) {
		// Consult is added when no annotation is present or when acaoConsulta allows it;
		// permiteConsulta only toggles disabled.
		if ((anotacao == null) || (anotacao != null && anotacao.acaoConsulta())) {
			ItemMenuArch item = new ItemMenuArch(BundleUtils
					.messageBundle("label.consultar"));
			item.setIcon("ui-icon-search");
			item.setAction("chamaTelaConsulta");
			item.setConsult(true);
			item.setDisabled(!permiteConsulta);
			item.setRendered((anotacao == null) || (anotacao != null && anotacao.acaoConsulta()));
			menuAcoesMenuArch.add(item);
		}
	}

	private static void addMenuChange(ListaActionConfiguracao anotacao,
			boolean permiteAlteracao, List<ItemMenuArch> menuAcoesMenuArch) {
		if ((anotacao == null) || (anotacao != null && anotacao.acaoAlteracao())) {
			ItemMenuArch item = new ItemMenuArch(BundleUtils
					.messageBundle("label.alterar"));
			item.setIcon("ui-icon-pencil");
			item.setAction("chamaTelaAlteracao");
			item.setChange(true);
			item.setDisabled(!permiteAlteracao);
			item.setRendered((anotacao == null) || (anotacao != null && anotacao.acaoAlteracao()));
			menuAcoesMenuArch.add(item);
		}
	}

	private static void addMenuClone(ListaActionConfiguracao anotacao,
			boolean permiteClone, List<ItemMenuArch> menuAcoesMenuArch) {
		// Same pattern for clone: added when no annotation is present or when acaoClone allows it,
		// and disabled when permiteClone is false.
		if ((anotacao == null) || (anotacao != null && anotacao.acaoClone())) {
			ItemMenuArch item = new ItemMenuArch(BundleUtils
					.messageBundle("label.clonar"));
			item.setIcon("ui-icon-copy");
			item.setAction("chamaTelaClone");
			item.setClone(true);
			item.setDisabled(!permiteClone);
			item.setRendered((anotacao == null) || (anotacao != null && anotacao.acaoClone()));
			menuAcoesMenuArch.add(item);
		}
	}

}
