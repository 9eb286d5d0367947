/*
 * Envers revision entity: each revision writes one tb_auditoria row whose id comes from sequence
 * sq_idauditoria and whose dh_auditoria is stamped by Envers. AuditedListener is registered as the
 * revision listener, and usuarioId is stored alongside.
 */
package br.com.pelredex.crud.entity;

import br.com.pelredex.crud.listener.AuditedListener;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.RevisionEntity;
import org.hibernate.envers.RevisionNumber;
import org.hibernate.envers.RevisionTimestamp;

@Table(name = "tb_auditoria")
@Entity
@RevisionEntity(AuditedListener.class)
@SequenceGenerator(name = "AuditoriaIdSequence", sequenceName = "sq_idauditoria", allocationSize = 1)
public class AuditoriaEntity extends BaseEntity {

	private static final long serialVersionUID = 5117519687104193727L;

	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "AuditoriaIdSequence")
	@Id
	@RevisionNumber
	@Column(name = "id_auditoria")
	private long id;

	@RevisionTimestamp
	@Column(name = "dh_auditoria")
	private Date data;

	@Column(name = "id_usuario")
	private Long usuarioId;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Date getData() {
		return data;
	}

	public Long getUsuarioId() {
		return usuarioId;
	}

	public void setUsuarioId(Long usuarioId) {
		this.usuarioId = usuarioId;
	}
}
