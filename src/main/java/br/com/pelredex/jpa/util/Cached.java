package br.com.pelredex.jpa.util;

import br.com.pelredex.crud.entity.IBaseEntity;

import javax.persistence.Cacheable;
import javax.persistence.Query;

/**
 * Classe utilitária para tratar do cache na consulta do banco.
 *
 */
public class Cached {

	/**
	 * Método "principal" da classe. Ele adiciona o Cache na consulta.
	 *
	 * @param cachedClass
	 * @param query
	 */
    public static void saveQueryCached(Class<? extends IBaseEntity> cachedClass, Query query) {
        // Only classes annotated @Cacheable(true) mark the query cacheable. Other queries are left
        // unchanged.
        if ( ! cached(cachedClass)) {
            return;
        }

        // javax.persistence.Query has no setCacheable, so the Hibernate query is unwrapped. unwrap
        // fails when the provider's query is not a Hibernate query.
        final org.hibernate.Query queryHibernate = query.unwrap(org.hibernate.Query.class);
        queryHibernate.setCacheable(true);
	}

    /**
     * Método para saber se a consulta será cacheável.
     *
     * Uma classe será Cacheável se possuir a anotação @Cacheable com valor true.
     *
     * @param cachedClass
     * @return
     */
	public static boolean cached(Class<?> cachedClass){
		final Cacheable cacheable = cachedClass.getAnnotation(Cacheable.class);
		return (cacheable != null) && cacheable.value();
	}
}
