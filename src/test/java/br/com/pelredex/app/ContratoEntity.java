/*
 * Contract entity with an id, a description and a yes/no flag. The flag has no setter, so it is
 * set only through the constructor.
 */
package br.com.pelredex.app;

import br.com.pelredex.annotation.Sigilo;
import br.com.pelredex.crud.entity.CrudEntity;
import br.com.pelredex.type.SimNaoType;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.envers.Audited;
import org.hibernate.envers.NotAudited;

/**
 * An audited and secret record: Envers keeps its revisions and each action on it is logged. The
 * yes/no column stays out of the audit.
 */
@Entity
@Table(name = "tb_contrato")
@Audited
@Sigilo
public class ContratoEntity extends CrudEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Generated key; it stays null until the entity is persisted.
	 */
	@Id
	@GeneratedValue
	@Column(name = "id_contrato")
	private Long id;

	@Column(name = "ds_contrato")
	private String descricao;

	/**
	 * Kept in a one-character column that holds the flag's letter, S or N.
	 */
	@NotAudited
	@Column(name = "fl_ativo", length = 1)
	private SimNaoType ativo;

	public ContratoEntity() {
	}

	public ContratoEntity(String descricao, SimNaoType ativo) {
		this.descricao = descricao;
		this.ativo = ativo;
	}

	@Override
	public Long getId() { return id; }

	@Override
	public void setId(Long id) { this.id = id; }

	public String getDescricao() { return descricao; }

	public void setDescricao(String descricao) { this.descricao = descricao; }

	public SimNaoType getAtivo() { return ativo; }
}
