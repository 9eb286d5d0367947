/*
 * JPA entity for one client row in tb_cliente, with an id, name, CNPJ and e-mail mapped to their
 * own columns. The class-level Hibernate @Where adds the Constants.WHERE_EXCLUSAO_LOGICA clause to
 * the SQL of queries on this entity. @Lookup names id as the code attribute and nome as the
 * description attribute.
 */
package br.com.pelredex.exemplo;

import br.com.pelredex.annotation.CampoPesquisa;
import br.com.pelredex.annotation.Cnpj;
import br.com.pelredex.annotation.ColunaDataTable;
import br.com.pelredex.annotation.Email;
import br.com.pelredex.annotation.Lookup;
import br.com.pelredex.annotation.Obrigatorio;
import br.com.pelredex.constants.Constants;
import br.com.pelredex.crud.entity.CrudEntity;
import br.com.pelredex.type.CampoType;
import br.com.pelredex.type.CondicaoPesquisaType;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.Where;

/**
 * Cliente do exemplo; o @Where na propria classe faz a exclusao ser logica.
 */
@Entity
@Table(name = "tb_cliente")
@Where(clause = Constants.WHERE_EXCLUSAO_LOGICA)
@Lookup(atributoCodigo = "id", atributoDescricao = "nome")
public class ClienteEntity extends CrudEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * The key is generated by the provider's default strategy, and it is the first list column
	 * (posicao 1).
	 */
	@Id
	@GeneratedValue
	@Column(name = "id_cliente")
	@ColunaDataTable(titulo = "label.codigo", tipo = CampoType.CODIGO, posicao = 1)
	private Long id;

	/**
	 * nome is the only required field and the only search field, and its search uses the CONTEM
	 * condition.
	 */
	@Obrigatorio("label.nome")
	@CampoPesquisa(descricao = "label.nome", tipo = CampoType.NOME, condicao = CondicaoPesquisaType.CONTEM)
	@ColunaDataTable(titulo = "label.nome", tipo = CampoType.NOME, posicao = 2)
	@Column(name = "nm_cliente")
	private String nome;

	@Cnpj
	@ColunaDataTable(titulo = "label.cnpj", tipo = CampoType.CNPJ, posicao = 3)
	@Column(name = "nr_cnpj")
	private String cnpj;

	@Email
	@ColunaDataTable(titulo = "label.email", tipo = CampoType.EMAIL, posicao = 4)
	@Column(name = "ee_email")
	private String email;

	/**
	 * The overridden id accessors let the CrudEntity code read and set the key without knowing
	 * this class.
	 */
	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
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
