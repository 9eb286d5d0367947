/*
 * Declares a repeatable runtime annotation for fields, wrapped in CampoPesquisaComboboxs when
 * repeated; it has the members of CampoPesquisa except tipo and mostraCondicao, and adds
 * atributoShow and atributoItems.
 */
package br.com.pelredex.annotation;

import br.com.pelredex.type.CondicaoPesquisaType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Repeatable(CampoPesquisaComboboxs.class)
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface CampoPesquisaCombobox {

	public String id() default "";

	public String atributo() default "";

	public String descricao();

	/**
	 * Has no default, like atributoItems and descricao, so leaving out any of the three does not
	 * compile.
	 */
	public String atributoShow();

	public String atributoItems();

	public String whereJpa() default "";

	public CondicaoPesquisaType condicao() default CondicaoPesquisaType.IGUAL;

	public boolean oculto() default false;

	public int linha() default 0;

	public int coluna() default 0;

	public int span() default 0;

	public String aba() default "label.principal";
}
