/*
 * Converts a caught exception into a requested BaseException subtype while keeping its user-facing
 * messages. trataException logs the original and instantiates the target class. It then fills the
 * message list in this order: messages already carried by a BaseException, those of a
 * BaseException nested in a CDI ObserverException's cause chain, a concurrency message for
 * optimistic-lock failures, and finally the original exception itself if the list is still empty.
 */
package br.com.pelredex.exception;

import br.com.pelredex.util.BundleUtils;
import br.com.pelredex.util.LogUtils;

import javax.enterprise.event.ObserverException;
import javax.persistence.OptimisticLockException;

public class ExcecaoUtils {

	@SuppressWarnings({"deprecation", "unchecked"})
	public static <T extends BaseException> T trataException(Class<T> classe, Exception excecaoOriginal) {
		
		LogUtils.gera(excecaoOriginal);
		
		try {
			
			// The target class needs an accessible no-argument constructor. If creating it or any
			// later step throws, the catch logs the error and returns the original exception cast
			// to T.
			T retorno = classe.newInstance();

			/**
			 * Copia as mensagens da excecao original
			 */
			if (BaseException.class.isAssignableFrom(excecaoOriginal.getClass()))  {
				if (((BaseException) excecaoOriginal).getListaExcecao().size() > 0) {
					retorno.adiciona(((BaseException) excecaoOriginal).getListaExcecao());
				}
			}
			
			// TRATAMENTO PROBLEMA ObserverException DO CDI: a BaseException pode vir aninhada
			// (OpenWebBeans: ObserverException <- WebBeansException <- BaseException)
			if (ObserverException.class.isAssignableFrom(excecaoOriginal.getClass())) {
				Throwable causa = excecaoOriginal.getCause();
				// Follows causes up to the first BaseException. A chain without one leaves causa
				// null and adds nothing.
				while (causa != null && !BaseException.class.isAssignableFrom(causa.getClass())) {
					causa = causa.getCause();
				}
				if (causa != null)  {
					if (((BaseException) causa).getListaExcecao().size() > 0) {
						retorno.adiciona(((BaseException) causa).getListaExcecao());
					}
				}
			}

			/**
			 * Gestao de Concorrencia
			 */
			if (excecaoOriginal instanceof  OptimisticLockException) {
				retorno.adiciona (BundleUtils.messageBundle("message.erroConcorrencia") );
			}
						
			/**
			 * Se nao tiver mensagem
			 */
			if (retorno.getListaExcecao().size() == 0) {
				retorno.adiciona(excecaoOriginal);
			}

			return retorno;
		
		} catch (Exception e) {
			LogUtils.chamaAtencao("ERRO TRATAMENTO ERRO(S): " + e);
			return (T) excecaoOriginal;
		}

	}

}
