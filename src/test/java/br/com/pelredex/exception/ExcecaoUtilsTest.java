package br.com.pelredex.exception;

import static org.junit.Assert.assertEquals;

import javax.enterprise.event.ObserverException;

import org.junit.Test;

public class ExcecaoUtilsTest {

	@Test
	public void excecaoDoObservadorEntregaAsMensagensDaCausa() {
		// the form a CDI container gives when an observer throws a checked exception
		ObserverException observador = new ObserverException(new ValidacaoException("Recusado pelo evento"));
		// The ObserverException is unwrapped, so the list holds the validation message, not the
		// wrapper.
		InclusaoException ex = ExcecaoUtils.trataException(InclusaoException.class, observador);
		assertEquals(1, ex.getListaExcecao().size());
		assertEquals("Recusado pelo evento", ex.getListaExcecao().get(0).getMessage());
	}
}
