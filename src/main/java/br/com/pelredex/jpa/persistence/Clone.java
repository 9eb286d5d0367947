package br.com.pelredex.jpa.persistence;

import br.com.pelredex.annotation.NaoClonaAtributo;
import br.com.pelredex.annotation.NaoClonaId;
import br.com.pelredex.jpa.util.JpaUtils;
import br.com.pelredex.jpa.util.ReflectionUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.Embeddable;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;

/**
 * Classe que faz a cópia profunda (que consegue obter a hierarquia toda) de uma entidade.
 * Note que os atributos final, e também os que são @NaoClonaAtributo com setNull, não entram
 * na cópia.
 *
 * @param <E>
 */
public class Clone<E> {

	/**
	 * Entidade que será clonada.
	 */
	private final E entity;

	/**
	 * Construtor padrão da classe que only instancia a variável entity.
	 *
	 * @param entity
	 */
	public Clone(E entity) {
		this.entity = entity;
	}

	/**
	 * Método que cria um protótipo da entidade.
	 *
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public E geraClone() {
		// Each call starts with an empty cache. limpaId is true, so the root's @Id fields are not
		// copied and keep whatever value the new instance has.
		return (E) geraClone(entity, new HashMap<Object, Object>(), true);
	}

	/**
	 * Método que cria um protótipo (com deep copy) de uma determinada entidade.
	 *
	 * @param entity
	 * @param entityCache
	 * @param limpaId
	 * @return
	 */
	private Object geraClone(Object entity, Map<Object, Object> entityCache, boolean limpaId) {

		/* Retornando a entidade no cache, para evitar a recursividade em relacionamentos bidirecionais */
		final Object cacheCopy = entityCache.get(entity);
		// The cache is a HashMap, so lookup uses equals/hashCode. Entities that are equal share
		// one copy.
		if (cacheCopy != null) {
			return cacheCopy;
		}

		// Creating a new instance of that object...
		final Object entityCopy = ReflectionUtils.criaInstancia(entity.getClass());

		/* Setando a entidade atual para a próxima vez reaproveitá-la
		 da entidadeCache, evitando recursividade */
		entityCache.put(entity, entityCopy);
		/* Percorrendo todos os atributos da entidade */
		final Field[] fields = ReflectionUtils.pegaAtributos(entity, true, true);

		for (final Field entityField : fields) {
			// Retornando o valor dos modificadores do atributo (ex.: private, final, transient, static)...
			final int modifiers = entityField.getModifiers();
			// Retornando a annotation de persistenceCopy do atributo, caso exista...
			final NaoClonaAtributo noPersistenceCopyAnnot = entityField.getAnnotation(NaoClonaAtributo.class);

			// Atributos final, com a annotation de persistenceCopy (setNull) ou Id (quando limpaId)
			// não têm o seu valor copiado...
			if (!Modifier.isFinal(modifiers)
					&& (noPersistenceCopyAnnot == null || !noPersistenceCopyAnnot.setNull())
					&& (!entityField.isAnnotationPresent(Id.class) || !limpaId)) {
				try {
					// Tornando os atributos acessíveis...
					ReflectionUtils.tornaAtributosAcessiveis(entityField);

					/* Se o objeto do field não estiver inicializado, inicializa */
					if (!JpaUtils.isObjectInitialize(entity, entityField)) {
						// Lazy values are loaded on the source before reading. This needs an open
						// persistence session, and failures surface as RuntimeException.
						JpaUtils.objectInitialize(entity, entityField);
					}

					// Obtendo o valor do field em questão...
					Object fieldValue = entityField.get(entity);

					/*
					 * Esse if clona o valor quando é uma entidade sem a anotação ManyToOne;
					 * caso tenha a anotação, mantém uma mera referência ao objeto original.
					 */
					if (!entityField.isAnnotationPresent(ManyToOne.class)
						&& isEntity(fieldValue)  && !isNaoCopiaCampo(entityField)) {

						// Nested entities are deep-copied. Their ids are cleared only when the
						// field carries @NaoClonaId. @ManyToOne values and fields excluded by
						// isNaoCopiaCampo keep the original reference.
						final Object fieldValueCopy = geraClone(fieldValue, entityCache,
								entityField.isAnnotationPresent(NaoClonaId.class));

						// Db object cache copy (avoiding re-coping bidirectional relationships)
						entityCache.put(fieldValue, fieldValueCopy);
						// A @OneToOne field on the child whose type is exactly the parent's class
						// is pointed at the parent copy. This keeps the bidirectional link inside
						// the copy.
						final Field oneToOneBack = getCampoRelacionamento(entityCopy, fieldValue, OneToOne.class);
						if (oneToOneBack != null) {
							ReflectionUtils.setaConteudoAtributo(oneToOneBack, fieldValueCopy, entityCopy);
						}
						fieldValue = fieldValueCopy;
					}
					/*
					 * Caso o objeto seja uma coleção vamos fazer um tratamento especial,
					 * não utilizando o valor direto.
					 */
					else if (fieldValue instanceof Collection) {
						// Only @OneToMany elements are cloned. Other collections get a new
						// container holding the same element references.
						final boolean oneToManyRelationship = entityField.isAnnotationPresent(OneToMany.class);
						fieldValue = geraCloneColecao(entityCopy,
								(Collection<?>)fieldValue, oneToManyRelationship, entityCache,
								entityField.isAnnotationPresent(NaoClonaId.class));
					}

					// Setando o valor gerado na cópia...
					entityField.set(entityCopy, fieldValue);
				}
				catch (final IllegalArgumentException ex) {
					throw new RuntimeException(ex);
				}
				catch (final IllegalAccessException ex) {
					throw new RuntimeException(ex);
				}
			}
		}

		return entityCopy;
	}

	/**
	 * Método que cria um clone de uma coleção de objetos.
	 *
	 * @param entityCopy
	 * @param collection
	 * @param oneToManyRelationship
	 * @param entityCache
	 * @param limpaId
	 * @return
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 */
	@SuppressWarnings("unchecked")
	protected Collection<?> geraCloneColecao(Object entityCopy, Collection<?> collection,
			boolean oneToManyRelationship, Map<Object, Object> entityCache, boolean limpaId)
					throws IllegalArgumentException, IllegalAccessException {

		Collection<Object> collectionCopy;
		// Lists become ArrayList and Sets become HashSet whatever their original type, so the
		// ordering of a sorted or linked set is not carried over.
		if (collection instanceof List) {
			collectionCopy = new ArrayList<Object>();
		}
		else if (collection instanceof Set) {
			collectionCopy = new HashSet<Object>();
		}
		else {
			collectionCopy = (Collection<Object>) ReflectionUtils.criaInstancia(collection.getClass());
		}

		if (oneToManyRelationship) {
			for (final Object item : collection) {

				// Items that are not entities or embeddables are left out of the copied @OneToMany
				// collection.
				if (isEntity(item)) {
					final Object itemCopy = geraClone(item, entityCache, limpaId);

					// The back-reference is looked up as @ManyToOne first, then @OneToOne. In both
					// cases the field type must equal the parent copy's class.
					Field relationshipBackField = getCampoRelacionamento(entityCopy, itemCopy, ManyToOne.class);
					if (relationshipBackField == null)
					{
						relationshipBackField = getCampoRelacionamento(entityCopy, itemCopy, OneToOne.class);
					}

					if (relationshipBackField != null) {
						ReflectionUtils.tornaAtributosAcessiveis(relationshipBackField);
						relationshipBackField.set(itemCopy, entityCopy);
					}

					collectionCopy.add(itemCopy);

				}
			}
		}
		else {
			collectionCopy.addAll(collection);
		}

		return collectionCopy;
	}

	/**
	 * Método que retorna um campo de relacionamento.
	 *
	 * @param entityCopy
	 * @param entity
	 * @param relationshipType
	 * @return
	 */
	protected Field getCampoRelacionamento(Object entityCopy, Object entity,
			Class<? extends Annotation> relationshipType) {

		final Field[] fields = ReflectionUtils.pegaAtributos(entity, true, true);
		for (final Field field : fields) {
			if (field.isAnnotationPresent(relationshipType)) {
				// Exact class equality: a field typed as a superclass or interface of the parent
				// does not match.
				if (entityCopy.getClass().equals(field.getType())) {
					return field;
				}
			}
		}
		return null;
	}

	/**
	 * Método para saber se um objeto é uma entidade.
	 *
	 * @param bean
	 * @return
	 */
	protected boolean isEntity(Object bean) {
		// @Embeddable values count as entities here, so they are deep-copied too.
		return (bean != null)
				&& (bean.getClass().isAnnotationPresent(Entity.class)
				|| bean.getClass().isAnnotationPresent(Embeddable.class));
	}

	/**
	 * Máetodo para saber se o campo é verdadeiro se forem satisfeitas
	 * a anotação e a classe correspondente.
	 *
	 * @param field
	 * @return
	 */
	protected boolean isNaoCopiaCampo(Field field) {
		final NaoClonaAtributo  noPersistenceCopy = field.getAnnotation( NaoClonaAtributo .class);
		if (noPersistenceCopy != null) {
			for (final Class<?> cls : noPersistenceCopy.classes()) {
				// This compares with the root entity given to the constructor, not with the entity
				// currently being cloned.
				if (cls.isAssignableFrom(entity.getClass())) {
					return true;
				}
			}
		}

		return false;
	}
}
