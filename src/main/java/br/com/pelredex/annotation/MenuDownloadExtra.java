/*
 * Declares a runtime annotation of three required strings plus metodoRendered, which defaults to
 * empty; ListaActionConfiguracao nests it in menusDownloadsExtra.
 */
package br.com.pelredex.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface MenuDownloadExtra {

	String titulo();

	String icone();

	String metodoAcao();

	String metodoRendered() default "";
}
