/*
 * Nota entity that owns its items. Saving, merging or removing a nota cascades to its item list.
 * Both the nota and its items are filtered by dh_exclusao IS NULL, so rows with that column set
 * are never loaded.
 */
package br.com.pelredex.app;

import br.com.pelredex.annotation.Exclusivo;
import br.com.pelredex.annotation.NaoClonaAtributo;
import br.com.pelredex.annotation.NaoClonaId;
import br.com.pelredex.crud.entity.CrudEntity;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.Where;

/**
 * A master record with cascaded items: logical deletion of the graph, removal of dropped items and
 * cloning.
 */
@Entity
@Table(name = "tb_nota")
@Where(clause = "dh_exclusao IS NULL")
public class NotaEntity extends CrudEntity {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue
	@Column(name = "id_nota")
	private Long id;

	/**
	 * Unique number, compared without regard to case.
	 */
	@Exclusivo(caseSensitive = false)
	@Column(name = "nr_nota")
	private String numero;

	/**
	 * A clone gets a null protocol instead of a copy of this one.
	 */
	@NaoClonaAtributo(setNull = true)
	@Column(name = "nr_protocolo")
	private String protocolo;

	/**
	 * Items load together with the nota. A clone carries the items but not their ids. The list
	 * starts empty and is never null.
	 */
	@NaoClonaId
	@Where(clause = "dh_exclusao IS NULL")
	@OneToMany(mappedBy = "nota", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
	private List<NotaItemEntity> itens = new ArrayList<>();

	public NotaEntity() {
	}

	public NotaEntity(String numero, String protocolo, NotaItemEntity... itens) {
		this.numero = numero;
		this.protocolo = protocolo;
		for (NotaItemEntity item : itens) {
			// Sets the owning side first. Because of mappedBy, only NotaItemEntity.nota is
			// written, so an item added without it would be saved with no link.
			item.setNota(this);
			this.itens.add(item);
		}
	}

	@Override
	public Long getId() { return id; }

	@Override
	public void setId(Long id) { this.id = id; }

	public String getNumero() { return numero; }

	public void setNumero(String numero) { this.numero = numero; }

	public String getProtocolo() { return protocolo; }

	/**
	 * Returns the live list, so items added or dropped here are cascaded on the next save.
	 */
	public List<NotaItemEntity> getItens() { return itens; }
}
