/*
 * Declares a repeatable runtime annotation for fields, wrapped in CampoPesquisaCheckboxs when
 * repeated; id, descricao and whereJpa have no defaults and are required.
 */
package br.com.pelredex.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Repeatable(CampoPesquisaCheckboxs.class)
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface CampoPesquisaCheckbox {

	public String id();

	public String descricao();

	public String whereJpa();

	public boolean oculto() default false;

	public int linha() default 0;

	public int coluna() default 0;

	public int span() default 0;

	/**
	 * Uses the same default string as the aba member of CampoPesquisa and CampoPesquisaCombobox.
	 */
	public String aba() default "label.principal";
}
