package br.com.pelredex.crud.entity;

import java.util.Date;

public interface ICrudEntity extends IBaseEntity {

	Date getDataHoraExclusao();

	/**
	 * A non-null date marks the record as logically deleted.
	 */
	void setDataHoraExclusao(Date dataHoraExclusao);

	/**
	 * A versão é controlada automaticamente pela especificação JPA, sempre que houver alteração no registro o primitivo é atualizado, o campo e gestão inicial
	 * deve ser 0
	 */
	Integer getVersaoRegistro();

	/**
	 * A versão é controlada automaticamente pela especificação JPA, sempre que houver alteração no registro o primitivo é atualizado, o campo e gestão inicial
	 * deve ser 0
	 */
	void setVersaoRegistro(Integer versao);

}
