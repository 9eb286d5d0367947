/*
 * Client entity mapped to tb_cliente, carrying the library's annotations that mark which fields
 * are searched, listed as table columns, required, unique or format-checked. Lookups use codigo as
 * the code and nome as the description. The three-argument constructor sets only codigo, nome and
 * cnpj.
 */
package br.com.pelredex.app;

import br.com.pelredex.annotation.CampoPesquisa;
import br.com.pelredex.annotation.Cnpj;
import br.com.pelredex.annotation.ColunaDataTable;
import br.com.pelredex.annotation.Email;
import br.com.pelredex.annotation.Exclusivo;
import br.com.pelredex.annotation.Lookup;
import br.com.pelredex.annotation.Obrigatorio;
import br.com.pelredex.crud.entity.CrudEntity;
import br.com.pelredex.type.CampoType;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * The application's entity the tests drive the library with.
 */
@Entity
@Table(name = "tb_cliente")
@Lookup(atributoCodigo = "codigo", atributoDescricao = "nome")
public class ClienteEntity extends CrudEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Generated key; it stays null until the entity is persisted.
	 */
	@Id
	@GeneratedValue
	@Column(name = "id_cliente")
	private Long id;

	/**
	 * Searchable and listed as the first table column.
	 */
	@CampoPesquisa(descricao = "label.codigo", tipo = CampoType.CODIGO)
	@ColunaDataTable(titulo = "label.codigo", tipo = CampoType.CODIGO, posicao = 1)
	@Column(name = "cd_cliente")
	private Integer codigo;

	/**
	 * Required, with message key required.nome, and unique. Its search matches names that contain
	 * the text typed, and it is the second column.
	 */
	@Obrigatorio("required.nome")
	@Exclusivo
	@CampoPesquisa(descricao = "label.nome", tipo = CampoType.NOME, condicao = br.com.pelredex.type.CondicaoPesquisaType.CONTEM)
	@ColunaDataTable(titulo = "label.nome", tipo = CampoType.NOME, posicao = 2)
	@Column(name = "nm_cliente")
	private String nome;

	/**
	 * Checked as a CNPJ and shown as the third column.
	 */
	@Cnpj
	@ColunaDataTable(titulo = "label.cnpj", tipo = CampoType.CNPJ, posicao = 3)
	@Column(name = "nr_cnpj")
	private String cnpj;

	/**
	 * Checked as an e-mail but neither listed nor searched; the Observador refuses inclusion for
	 * one particular address.
	 */
	@Email
	@Column(name = "ee_email")
	private String email;

	public ClienteEntity() {
	}

	/**
	 * Leaves id and email null.
	 */
	public ClienteEntity(Integer codigo, String nome, String cnpj) {
		this.codigo = codigo;
		this.nome = nome;
		this.cnpj = cnpj;
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Integer getCodigo() {
		return codigo;
	}

	public void setCodigo(Integer codigo) {
		this.codigo = codigo;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
