/*
 * JPA entity for products in tb_produto, with a numeric id, a text code and a description; the
 * code and description are the lookup's code and description attributes, the searchable fields and
 * the first two data table columns.
 */
package br.com.pelredex.app;

import br.com.pelredex.annotation.CampoPesquisa;
import br.com.pelredex.annotation.ColunaDataTable;
import br.com.pelredex.annotation.Lookup;
import br.com.pelredex.crud.entity.BaseEntity;
import br.com.pelredex.type.CampoType;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * The application's products, looked up by their text code in a selection dialog.
 */
@Entity
@Table(name = "tb_produto")
@Lookup(atributoCodigo = "codigo", atributoDescricao = "descricao")
public class ProdutoEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "id_produto")
	private Long id;

	/**
	 * The Lookup annotation and ProdutoSelecaoAction refer to this field by the string codigo, so
	 * those strings must follow any rename.
	 */
	@CampoPesquisa(descricao = "label.codigo", tipo = CampoType.CODIGO)
	@ColunaDataTable(titulo = "label.codigo", tipo = CampoType.CODIGO, posicao = 1)
	@Column(name = "cd_produto")
	private String codigo;

	/**
	 * Column 2 of the data table, with no explicit type there, unlike the code column.
	 */
	@CampoPesquisa(descricao = "label.nome", tipo = CampoType.DESCRICAO)
	@ColunaDataTable(titulo = "label.nome", posicao = 2)
	@Column(name = "ds_produto")
	private String descricao;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getCodigo() {
		return codigo;
	}

	public String getDescricao() {
		return descricao;
	}
}
