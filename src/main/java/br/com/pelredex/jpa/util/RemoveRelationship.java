/*
 * Deletes, or marks as deleted, the children dropped from a cascading one-to-many collection of an
 * entity being updated, by comparing that collection with the copy loaded through the
 * EntityManager by the entity's id.
 */
package br.com.pelredex.jpa.util;

import br.com.pelredex.crud.entity.IBaseEntity;
import br.com.pelredex.crud.entity.ICrudEntity;
import br.com.pelredex.exception.AlteracaoException;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Date;

import javax.persistence.EntityManager;

import org.hibernate.annotations.Where;

public class RemoveRelationship {

    @SuppressWarnings({ "rawtypes", "unchecked" })
    public static <E extends IBaseEntity> void remove(Class<E> classeEntidade, EntityManager em, E entidade) throws AlteracaoException {
	for (Field field : entidade.getClass().getDeclaredFields()) {
	    if (JpaUtils.collectionOneToManyWithCascadeAllOrCascadeRemove(entidade, field)) {
		// The stored state is loaded again for each qualifying field, and its collection is the
		// baseline that the incoming collection is compared against.
		E entidadeAntesAlteracao = (E) em.find(classeEntidade, entidade.getId());
		try {
		    Collection listaEntidadeAntesAlteracao = (Collection) ReflectionUtils.pegaConteudoAtributo(field, entidadeAntesAlteracao);
		    Collection listaEntidadeAlteracao = (Collection) ReflectionUtils.pegaConteudoAtributo(field, entidade);

		    for (Object objetoLista : listaEntidadeAntesAlteracao) {
			if (objetoLista instanceof ICrudEntity) {
			    ICrudEntity crudEntity = (ICrudEntity) objetoLista;
			    // Remover somente diferença na coleção
			    if (listaEntidadeAlteracao != null && listaEntidadeAlteracao.contains(crudEntity)) {
				continue;
			    }
			    // When a Hibernate @Where is on the field, the child is kept, stamped with the
			    // current time through setDataHoraExclusao and merged; otherwise it is removed.
			    if (field.isAnnotationPresent(Where.class)) {
				ICrudEntity excluido = (ICrudEntity) em.find(crudEntity.getClass(), crudEntity.getId());
				excluido.setDataHoraExclusao(new Date());
				em.merge(excluido);
			    } else {
				em.remove(crudEntity);
			    }
			}
		    }

		} catch (Exception ex) {
		    throw new AlteracaoException(ex.getMessage());
		}
	    }

	}
    }
}
