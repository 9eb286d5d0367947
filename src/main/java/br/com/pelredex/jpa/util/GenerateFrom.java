package br.com.pelredex.jpa.util;

import java.lang.reflect.Field;

/**
 * Classe utilitária para ajudar a montar as querys em tempo de execução.
 */
public class GenerateFrom {

	/** Gera as clausulas from e Leftjoins.
	* @param cls  classe utilizada para montar a clasula from
	* @return
	*/
	public static String generateClauseFrom(Class<?> cls, boolean fetch) {

		// Example: entity Pedido with no @Entity name gives "br.com.x.Pedido pedido ". An eager
		// field itens then adds "LEFT JOIN FETCH pedido.itens itens ". Only declared fields are
		// scanned, so relations inherited from superclasses are not joined.
		String from = JpaUtils.nameEntity(cls) + " " + JpaUtils.aliasEntity(cls) + " ";

		for (final Field field : cls.getDeclaredFields()) {
			final String atributo = field.getName();
			if (JpaUtils.needJoin(field)) {
				from = from + "LEFT JOIN "+ (fetch ? "FETCH " : " ") + JpaUtils.aliasEntity(cls) +"."+atributo +" " + atributo + " ";
			}
		}
		return from;
	}
}
