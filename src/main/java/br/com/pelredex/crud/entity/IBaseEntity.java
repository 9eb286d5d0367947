/*
 * Contract shared by entities and list screens: id access, a row selection flag, and the code and
 * description shown in lookups.
 */
package br.com.pelredex.crud.entity;

import java.io.Serializable;

public interface IBaseEntity extends Serializable {

	boolean isSelecionado();

	void setSelecionado(boolean selecionado);

	Long getId();

	void setId(Long codigo);

	String getCodigoLookup();

	String getDescricaoLookup();

	String getDescricaoLista();

}
