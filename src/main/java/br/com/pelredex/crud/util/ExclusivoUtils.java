/*
 * Enforces uniqueness declared by the Exclusivo field annotation and the Exclusivos class
 * annotation. Each public method walks the entity's declared fields. It first recurses into
 * one-to-many collections cascaded with ALL or MERGE, so each child is checked against its
 * siblings. It then counts matches in the in-memory list and asks the manager for stored records
 * with the same values. Any conflict ends in an ExclusivoException, whose text comes from the
 * matching private message method.
 */
package br.com.pelredex.crud.util;

import br.com.pelredex.annotation.Exclusivo;
import br.com.pelredex.annotation.Exclusivos;
import br.com.pelredex.crud.entity.IBaseEntity;
import br.com.pelredex.crud.entity.ICrudEntity;
import br.com.pelredex.crud.manager.IManager;
import br.com.pelredex.exception.ExclusivoException;
import br.com.pelredex.exception.RegistroNaoEncontradoException;
import br.com.pelredex.jpa.util.JpaUtils;
import br.com.pelredex.jpa.util.ReflectionUtils;
import br.com.pelredex.util.BundleUtils;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ExclusivoUtils {

	/**
	 * listaMemoria is the collection that holds entidade. When it is null, as at the top level,
	 * the in-memory count is skipped and only the database check runs.
	 */
	public static <E extends IBaseEntity, M extends IManager<?,?>> void validacaoAnotacaoExclusivo(M manager, E entidade, Collection<?> listaMemoria) throws ExclusivoException {

		try {

			for (Field field : entidade.getClass().getDeclaredFields()) {
				
				/**
				 * POSSUI LISTA?
				 */
				if (JpaUtils.collectionOneToManyWithCascadeAllOrCascadeMerge(entidade, field)) {
					
					// Each child is validated with the whole listaDetalhe as its listaMemoria, so
					// duplicates among unsaved siblings are caught. A null collection is skipped.
					@SuppressWarnings("unchecked") 
					Collection<?> listaDetalhe = (Collection<?>) ReflectionUtils.pegaConteudoAtributo(field, entidade);
					if (listaDetalhe == null) {
						continue;
					}
				
					for (Object item : listaDetalhe) {
						
						if (item instanceof ICrudEntity) {
						
							IBaseEntity entidadeAtual = (IBaseEntity) item;
							validacaoAnotacaoExclusivo(manager, entidadeAtual, listaDetalhe);
							
						}
						
					}
					
				}
				
				if (field.isAnnotationPresent(Exclusivo.class)) {

					Exclusivo anotacaoExclusivo = field.getAnnotation(Exclusivo.class);
					Object conteudoAtributo = ReflectionUtils.pegaConteudoAtributo(field, entidade);
					
					/**
					 *  VALIDO SE TEM MAIS DE UM NA LISTAGEM ATUAL
					 */
					if (listaMemoria != null) {
						// The entity is normally inside listaMemoria and matches itself once, so
						// only a count above one is a duplicate. For example, three children with
						// the same value each count 3. A null value never counts.
						int quantidadeOcorrencias = 0;
						for (Object item : listaMemoria) {
							Object conteudoAtributoItem = ReflectionUtils.pegaConteudoAtributo(field, item);
							if (conteudoAtributo != null && conteudoAtributo.equals(conteudoAtributoItem)) {
								quantidadeOcorrencias++;
							}
						}
						if (quantidadeOcorrencias > 1) {
							mensagemErroAnotacaoExclusivo(anotacaoExclusivo, field, conteudoAtributo); 
						}
					}

					/**
					 *  VALIDO SE TEM MAIS DE UM NO BANCO DE DADOS
					 */
					try {

						// A returned record conflicts when entidade is new (null id) or has a
						// different id, so an update that finds only its own row passes.
						List<?> lista = manager.pesquisaLista(field.getName(), conteudoAtributo, anotacaoExclusivo.caseSensitive());
						for (Object item : lista) {
							
							ICrudEntity entity = (ICrudEntity) item;
							if ((entity != null) && (entidade.getId() == null || entity.getId().longValue() != entidade.getId().longValue())) { // IGUALDADE NA OPERACAO DE INCLUSAO
								mensagemErroAnotacaoExclusivo(anotacaoExclusivo, field, conteudoAtributo); 
							}
							
						}
						
					} catch (RegistroNaoEncontradoException ex) { 
						// No stored match is not an error; validation goes on to the next field.
						ex.printStackTrace(); 
					}
					
				}

			}

		} catch (SecurityException ex) {
			// A SecurityException from reflection becomes a validation failure that carries the
			// original message.
			throw new ExclusivoException("ERRO VALIDAÇÃO CAMPO: " + ex.getMessage());
		}
		
	}
	
	/**
	 * Same two-step check, but for the class-level Exclusivos annotation, where a conflict needs
	 * all listed attributes to match together.
	 */
	public static <E extends IBaseEntity, M extends IManager<?,?>> void validacaoAnotacaoExclusivos(M manager, E entidade, Collection<?> listaMemoria) throws ExclusivoException {
		
		for (Field field : entidade.getClass().getDeclaredFields()) {
			
			/**
			 * POSSUI LISTA?
			 */
			if (JpaUtils.collectionOneToManyWithCascadeAllOrCascadeMerge(entidade, field)) {
				
				@SuppressWarnings("unchecked") 
				Collection<?> listaDetalhe = (Collection<?>) ReflectionUtils.pegaConteudoAtributo(field, entidade);
				if (listaDetalhe == null) {
					continue;
				}
				
				for (Object item : listaDetalhe) {
					
					if (item instanceof ICrudEntity) {
					
						IBaseEntity entidadeAtual = (IBaseEntity) item;
						validacaoAnotacaoExclusivos(manager, entidadeAtual, listaDetalhe);
						
					}
					
				}
				
			}
			
			Exclusivos exclusivos = entidade.getClass().getAnnotation(Exclusivos.class);
			if (exclusivos != null) {

				// MANTEM A ORDEM DOS ATRIBUTOS DA ANOTACAO PARA OS VALORES
				Map<String, Object> atributosConteudos = new LinkedHashMap<>();
				// The LinkedHashMap keeps the annotation's order, so the values array lines up
				// index by index with atributos() in the query and in the message.
				for (String atributo : exclusivos.atributos()) {
					atributosConteudos.put(atributo, ReflectionUtils.pegaConteudoPorReflection(atributo, entidade));
				}
				
				/**
				 *  VALIDO SE TEM MAIS DE UM NA LISTAGEM ATUAL
				 */
				if (listaMemoria != null) {

					int quantidadeOcorrencias = 0;
					for (Object item : listaMemoria) {

						// An item counts only if every attribute value is non-null and equal. For
						// example, with atributos {nome, cpf} and values (Ana, 1), an item (Ana,
						// 1) counts and (Ana, 2) does not. An empty attribute list counts nothing.
						boolean contabiliza = false;
						if (atributosConteudos.size() > 0) {
							contabiliza = true;
						}
						
						for (String atributo : atributosConteudos.keySet()) {
							
							Object conteudoAtributoItem	= ReflectionUtils.pegaConteudoPorReflection(atributo, item);
							if (atributosConteudos.get(atributo) != null && atributosConteudos.get(atributo).equals(conteudoAtributoItem)) {
							
							} else {
							
								contabiliza = false;
								break;
							
							}
							
						}
						
						if (contabiliza) {
							quantidadeOcorrencias++;
						}
						
					}
					
					if (quantidadeOcorrencias > 1) {
						mensagemErroAnotacaoExclusivos(exclusivos, atributosConteudos.values().toArray()); 
					}
					
				}

				/**
				 *  VALIDO SE TEM MAIS DE UM NO BANCO DE DADOS
				 */
				try {

					List<?> lista = manager.pesquisaLista(exclusivos.atributos(), atributosConteudos.values().toArray(), exclusivos.caseSensitive());
					for (Object item : lista) {

						IBaseEntity entity = (IBaseEntity) item;
						if ((entity != null) && (entidade.getId() == null || entity.getId().longValue() != entidade.getId().longValue())) { // IGUALDADE NA OPERACAO DE INCLUSAO
							mensagemErroAnotacaoExclusivos(exclusivos, atributosConteudos.values().toArray()); 
						}
						
					}
					
				} catch (RegistroNaoEncontradoException ex) {
				
				}
							
			}



		}		
		
	}
	
	/**
	 * Always throws. A custom mensagem key is resolved on its own. The default key appends, for
	 * each attribute in order, the bundle texts for label.atributo, label.<attribute> and
	 * label.igual, plus the value, all joined by spaces.
	 */
	private static void mensagemErroAnotacaoExclusivos(Exclusivos anotacaoExclusivos, Object[] conteudos) throws ExclusivoException {
		
		if (!anotacaoExclusivos.mensagem().equals("message.validacaoExclusivos")) {
			throw new ExclusivoException(BundleUtils.messageBundle(anotacaoExclusivos.mensagem()));
		} else {

			String mensagemExclusivos = BundleUtils.messageBundle("message.validacaoExclusivos");
			for (int i=0; i<anotacaoExclusivos.atributos().length; i++) {
		    	
				mensagemExclusivos += " " + BundleUtils.messageBundle("label.atributo"); 
				mensagemExclusivos += " " + BundleUtils.messageBundle("label." + anotacaoExclusivos.atributos()[i]);
				mensagemExclusivos += " " + BundleUtils.messageBundle("label.igual");
				mensagemExclusivos += " " + conteudos[i].toString(); 
		    	
			}			           	
			throw new ExclusivoException(mensagemExclusivos);

		}
		
	}

	/**
	 * Always throws. Builds the single-field form of the same text: message key, label.atributo,
	 * label.<field name>, label.igual and the value. A custom mensagem key replaces all of it.
	 */
	private static void mensagemErroAnotacaoExclusivo(Exclusivo anotacaoExclusivo, Field fieldAtributo, Object conteudoAtributo) throws ExclusivoException {
		
		if (!anotacaoExclusivo.mensagem().equals("message.validacaoExclusivo")) {
			throw new ExclusivoException(BundleUtils.messageBundle(anotacaoExclusivo.mensagem()));
		} else {
			
			String mensagemExclusivo = BundleUtils.messageBundle("message.validacaoExclusivo");
			mensagemExclusivo += " " + BundleUtils.messageBundle("label.atributo");
			mensagemExclusivo += " " + BundleUtils.messageBundle("label." + fieldAtributo.getName());
			mensagemExclusivo += " " + BundleUtils.messageBundle("label.igual");
			mensagemExclusivo += " " + conteudoAtributo.toString();
			throw new ExclusivoException(mensagemExclusivo);
		
		}
		
	}

}
