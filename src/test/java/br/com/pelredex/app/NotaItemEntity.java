/*
 * Item of a NotaEntity, mapped to tb_nota_item. It holds the foreign key to its nota and, like its
 * parent, is hidden once dh_exclusao is set.
 */
package br.com.pelredex.app;

import br.com.pelredex.annotation.ColunaDataTable;
import br.com.pelredex.annotation.CpfCnpj;
import br.com.pelredex.annotation.Exclusivo;
import br.com.pelredex.crud.entity.CrudEntity;
import br.com.pelredex.type.CampoType;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.Where;

@Entity
@Table(name = "tb_nota_item")
@Where(clause = "dh_exclusao IS NULL")
public class NotaItemEntity extends CrudEntity {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue
	@Column(name = "id_nota_item")
	private Long id;

	/**
	 * Must be a valid CPF or CNPJ.
	 */
	@CpfCnpj
	@Column(name = "nr_documento")
	private String documento;

	/**
	 * Unique CEP, shown as a CEP column.
	 */
	@Exclusivo
	@ColunaDataTable(titulo = "label.cep", tipo = CampoType.CEP)
	@Column(name = "nr_cep")
	private String cep;

	/**
	 * Owning side of NotaEntity.itens; it is filled by setNota, which the NotaEntity constructor
	 * calls for each item.
	 */
	@ManyToOne
	private NotaEntity nota;

	public NotaItemEntity() {
	}

	public NotaItemEntity(String documento, String cep) {
		this.documento = documento;
		this.cep = cep;
	}

	@Override
	public Long getId() { return id; }

	@Override
	public void setId(Long id) { this.id = id; }

	public String getDocumento() { return documento; }

	public String getCep() { return cep; }

	public NotaEntity getNota() { return nota; }

	public void setNota(NotaEntity nota) { this.nota = nota; }
}
