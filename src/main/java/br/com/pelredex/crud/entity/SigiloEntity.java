/*
 * Audit row mapped to tb_sigilo. It records the action, when it happened, the user's id and which
 * entity and row it touched. Its key comes from the sq_idsigilo sequence through the
 * SigiloIdSequence generator, and allocationSize 1 makes each new row take the next value of the
 * sequence.
 */
package br.com.pelredex.crud.entity;

import br.com.pelredex.type.AcaoType;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * One row per action (include, alter, delete, load) on an entity marked with @Sigilo, written by
 * SigiloListener through SigiloManager.
 */
@Table(name = "tb_sigilo")
@Entity
@SequenceGenerator(name = "SigiloIdSequence", sequenceName = "sq_idsigilo", allocationSize = 1)
public class SigiloEntity extends BaseEntity {

	private static final long serialVersionUID = -4212377018237456411L;

	/**
	 * The generator is named here and declared on the class, so the two names must stay equal.
	 */
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SigiloIdSequence")
	@Id
	@Column(name = "id_sigilo")
	private Long id;

	/**
	 * Stored as the enum constant's name, so renaming an AcaoType constant leaves rows already
	 * saved unreadable, while reordering the constants does not.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "tp_acao")
	private AcaoType acao;

	@Column(name = "dh_sigilo")
	private Date dataHora;

	/**
	 * A plain Long column and not a JPA relation, so no user entity is loaded with the row.
	 */
	@Column(name = "id_usuario")
	private Long usuarioId;

	/**
	 * entidadeId and entidade are plain columns that together point at the audited row by its id
	 * and a name, so any entity type can be recorded.
	 */
	@Column(name = "id_entidade")
	private Long entidadeId;

	@Column(name = "nm_entidade")
	private String entidade;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public AcaoType getAcao() {
		return acao;
	}

	public void setAcao(AcaoType acao) {
		this.acao = acao;
	}

	public Date getDataHora() {
		return dataHora;
	}

	public void setDataHora(Date dataHora) {
		this.dataHora = dataHora;
	}

	public Long getUsuarioId() {
		return usuarioId;
	}

	public void setUsuarioId(Long usuarioId) {
		this.usuarioId = usuarioId;
	}

	public Long getEntidadeId() {
		return entidadeId;
	}

	public void setEntidadeId(Long entidadeId) {
		this.entidadeId = entidadeId;
	}

	public String getEntidade() {
		return entidade;
	}

	public void setEntidade(String entidade) {
		this.entidade = entidade;
	}
}
