package br.com.pelredex.jpa.util;

import br.com.pelredex.util.LogUtils;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;

import org.hibernate.Hibernate;

public class JpaUtils {

	/**
	* Retorna o nome de uma entidade
	* @param cls
	* @return
	*/
	public static String nameEntity(Class<?> cls) {
		final Entity anotacao = cls.getAnnotation(Entity.class);
		// The class must carry @Entity, otherwise getAnnotation returns null. Without an @Entity
		// name, the fully qualified class name is used.
		return (anotacao.name() != null && ! anotacao.name().isEmpty()) ? anotacao.name() : cls.getName();
	}

	/**
	* Verifica a necessidade de um join para um atributo
	* @param field
	* @return
	*/
	public static boolean needJoin(Field field) {
		// Only EAGER relations need a join. LAZY ones are left out of the FROM clause.
		if (field.isAnnotationPresent(OneToOne.class)) {
			final OneToOne anotacao = field.getAnnotation(OneToOne.class);
			if (anotacao.fetch() == FetchType.EAGER)
				return true;
		}

		if (field.isAnnotationPresent(ManyToOne.class)) {
			final ManyToOne anotacao = field.getAnnotation(ManyToOne.class);
			if (anotacao.fetch() == FetchType.EAGER)
				return true;
		}

		if (field.isAnnotationPresent(OneToMany.class)) {
			final OneToMany anotacao = field.getAnnotation(OneToMany.class);
			if (anotacao.fetch() == FetchType.EAGER)
				return true;
		}

		if (field.isAnnotationPresent(ManyToMany.class)) {
			final ManyToMany anotacao = field.getAnnotation(ManyToMany.class);
			if (anotacao.fetch() == FetchType.EAGER)
				return true;
		}
		return false;
	}

	/**
	 * Retorna o nome do alias de uma entidade.
	 *
	 * @param classeEntidade
	 *            Classe da entidade.
	 * @return
	 */
	public static String aliasEntity(Class<?> classeEntidade) {

		final Entity anotacao = classeEntidade.getAnnotation(Entity.class);
		// Without an @Entity name, the alias is the simple name with its first letter lowercased,
		// so "PedidoItem" becomes "pedidoItem".
		return (anotacao.name() != null && ! anotacao.name().isEmpty()) ? anotacao.name()
				: classeEntidade.getSimpleName().substring(0, 1).toLowerCase().concat(classeEntidade.getSimpleName().substring(1));
	}

	/**
	 * Verifica se o objeto em questão (variável) está inicializado.
	 *
	 * @param entidade
	 * @param field
	 * @return boolean
	 */
	public static boolean isObjectInitialize(Object entidade, Field field) {
		// Called on every check so private fields can be read.
		field.setAccessible(Boolean.TRUE);
		boolean inicializado = false;
		try {
			// Hibernate.isInitialized returns true for anything that is not an unloaded proxy or
			// collection, including null. A reflection failure is printed and reported as not
			// initialized.
			inicializado = Hibernate.isInitialized(field.get(entidade));
		}
		catch (final Exception ex) {
			ex.printStackTrace();
		}
		return inicializado;
	}

	/**
	 * Inicializa o objeto field da entidade.
	 *
	 * @param entidade
	 * @param field
	 */
	public static void objectInitialize(Object entidade, Field field) {
		try {
			if (isObjectInitialize(entidade, field)) {
				return;
			}
			// Needs an open session. Any failure is wrapped in RuntimeException.
			Hibernate.initialize(field.get(entidade));
		}
		catch (final Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Método para obter se o cascade é ALL ou REMOVE
	 *
	 * @param entidade
	 * @param field
	 * @return boolean
	 */
	public static boolean collectionOneToManyWithCascadeAllOrCascadeRemove(Object entidade, Field field) {
		// Matches either CascadeType.ALL or CascadeType.REMOVE.
		return collectionOneToManyWithCascade(entidade, field, CascadeType.REMOVE);
	}

	public static boolean collectionOneToManyWithCascadeAllOrCascadeMerge(Object entidade, Field field) {
		return collectionOneToManyWithCascade(entidade, field, CascadeType.MERGE);
	}

	public static boolean collectioOneToManyWithLazy(Object entidade, Field field) {
		if( ! ReflectionUtils.ehColecao(field)) {
			return false;
		}

		if ( ! field.isAnnotationPresent(OneToMany.class)) {
			return false;
		}

		final OneToMany oneToMany = field.getAnnotation(OneToMany.class);

		return oneToMany.fetch() == FetchType.LAZY;
	}

	private static boolean collectionOneToManyWithCascade(Object entidade, Field field, CascadeType cascadeAcao) {
		if( ! ReflectionUtils.ehColecao(field)) {
			return false;
		}

		// Unloaded collections report false even when the cascade matches.
		if( ! isObjectInitialize(entidade, field)) {
			return false;
		}

		if ( ! field.isAnnotationPresent(OneToMany.class)) {
			return false;
		}

		final OneToMany oneToMany = field.getAnnotation(OneToMany.class);

		boolean cascade = false;
		for (final CascadeType cascadeType : oneToMany.cascade()) {
			if (cascadeType.equals(CascadeType.ALL) || cascadeType.equals(cascadeAcao)) {
				cascade = true;
				break;
			}
		}

		return cascade;
	}

	/**
	 * Método "recursivo" para inicializar todas as colecoes
	* @param entidade - entidade
	*/
	public static void initializeCollectionLazy(Object entidade) {
		// The identity-based set ends cycles and visits each instance once, independent of the
		// entities' equals/hashCode.
		initializeCollectionLazy(entidade, Collections.newSetFromMap(new IdentityHashMap<>()));
	}

	/**
	 * Cada entidade é visitada uma vez, de modo que coleções de ida e volta não repetem o caminho.
	 */
	private static void initializeCollectionLazy(Object entidade, Set<Object> visitadas) {
		if ( ! visitadas.add(entidade)) {
			return;
		}
		// Only declared fields are scanned. Every field is loaded, not just collections, but
		// recursion follows collections only.
		for (final Field field : entidade.getClass().getDeclaredFields()) {
			LogUtils.chamaAtencao(field.getName());
			objectInitialize(entidade, field);
			if (isObjectInitialize(entidade, field) && Collection.class.isAssignableFrom(field.getType())) {
				try {
					final Collection<?> colecaoE = (Collection<?>) field.get(entidade);
					if (colecaoE != null) {
						colecaoE.stream().forEach(e -> initializeCollectionLazy(e, visitadas));
					}
				}
				catch (final Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}
}
