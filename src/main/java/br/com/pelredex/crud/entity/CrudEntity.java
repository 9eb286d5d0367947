/*
 * Mapped superclass for soft-deletable entities: the @Where clause hides rows whose dh_exclusao is
 * set, and SigiloListener receives their lifecycle events. sq_versaoregistro serves as the JPA
 * optimistic-lock version, starting at 0 for new instances.
 */
package br.com.pelredex.crud.entity;

import br.com.pelredex.crud.listener.SigiloListener;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.EntityListeners;
import javax.persistence.MappedSuperclass;
import javax.persistence.Version;

import org.hibernate.annotations.Where;

@EntityListeners({ SigiloListener.class })
@Where(clause = "dh_exclusao IS NULL")
@MappedSuperclass
public abstract class CrudEntity extends BaseEntity implements ICrudEntity {

	private static final long serialVersionUID = -3359171325449188392L;

	@Version
	@Column(name = "sq_versaoregistro")
	private Integer versaoRegistro = 0;

	// Once this date is set and saved, the @Where clause excludes the row from queries instead of
	// removing it.
	@Column(name = "dh_exclusao")
	private Date dataHoraExclusaoLogica;

	@Override
	public Integer getVersaoRegistro() {
		return versaoRegistro;
	}

	@Override
	public void setVersaoRegistro(Integer versaoRegistro) {
		this.versaoRegistro = versaoRegistro;
	}

	@Override
	public final Date getDataHoraExclusao() {
		return dataHoraExclusaoLogica;
	}

	@Override
	public final void setDataHoraExclusao(Date dataHoraExclusaoLogica) {
		this.dataHoraExclusaoLogica = dataHoraExclusaoLogica;
	}
}
