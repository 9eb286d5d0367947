/*
 * Client list screen whose class annotation names its extra menu methods as text. marca and ficha
 * act on one row, temCnpj decides whether the marca item is rendered, and atualiza runs on the
 * selected rows. The public fields let tests read what those methods did and turn inclusion and
 * deactivation off.
 */
package br.com.pelredex.app;

import br.com.pelredex.annotation.FiltroCamposPesquisa;
import br.com.pelredex.annotation.ListaActionConfiguracao;
import br.com.pelredex.annotation.MenuAcaoExtra;
import br.com.pelredex.annotation.MenuAcaoSelecionado;
import br.com.pelredex.annotation.MenuRelatorioExtra;
import br.com.pelredex.crud.action.ListaAction;

import java.io.ByteArrayInputStream;

import org.primefaces.model.DefaultStreamedContent;
import org.primefaces.model.StreamedContent;

/**
 * The application's client list screen: searches by name only, lists name then code, and adds its
 * own menu items.
 */
@FiltroCamposPesquisa(atributosPesquisa = "nome")
@ListaActionConfiguracao(atributosLista = { "nome", "codigo" },
	menusAcoesExtra = @MenuAcaoExtra(titulo = "label.ok", icone = "ui-icon-check", metodoAcao = "marca", metodoRendered = "temCnpj"),
	menusRelatoriosExtra = @MenuRelatorioExtra(titulo = "label.nome", icone = "ui-icon-print", metodoAcao = "ficha"),
	menusAcoesSelecionado = @MenuAcaoSelecionado(titulo = "label.excluir", icone = "ui-icon-trash", metodoAcao = "atualiza"))
public class ClienteListaAction extends ListaAction<ClienteFachada> {

	private static final long serialVersionUID = 1L;

	// Last client passed to marca; null until marca is called.
	public ClienteEntity marcado;

	// Incremented once per call to atualiza.
	public int atualizacoes;

	// Both flags start true and are returned as they are by the two overrides below.
	public boolean permiteInclusao = true;

	public boolean permiteDesativacao = true;

	@Override
	public boolean isPermiteChamarTelaInclusao() {
		return permiteInclusao;
	}

	@Override
	public boolean isPermiteChamarTelaDesativacao() {
		return permiteDesativacao;
	}

	@Override
	public String getPagina() {
		return "clienteDados.jsf";
	}

	// Referenced by name as text in the class annotation, so a rename must change it there too.
	public void marca(ClienteEntity cliente) {
		marcado = cliente;
	}

	public boolean temCnpj(ClienteEntity cliente) {
		// True for any CNPJ value that is not null, including empty text.
		return cliente.getCnpj() != null;
	}

	public StreamedContent ficha(ClienteEntity cliente) {
		// Plain-text download named ficha.txt whose body is the client's name in the platform
		// default charset; a null name throws NullPointerException.
		return new DefaultStreamedContent(new ByteArrayInputStream(cliente.getNome().getBytes()), "text/plain", "ficha.txt");
	}

	public void atualiza() {
		atualizacoes++;
	}
}
