/*
 * Calls the JSF converters and validators directly, passing null for FacesContext and component
 * wherever the code does not use them. Each converter is checked in both directions, on null and
 * empty input, and on text in a format it refuses. Each validator must accept a valid value, an
 * empty string and null, and must throw ValidatorException for an invalid value.
 */
package br.com.pelredex.jsf;

import static org.junit.Assert.*;

import br.com.pelredex.app.ClienteEntity;
import br.com.pelredex.jsf.converter.DateTimeConverter;
import br.com.pelredex.jsf.converter.LocalDateConverter;
import br.com.pelredex.jsf.converter.MonthYearConverter;
import br.com.pelredex.jsf.converter.PickListBaseEntityConverter;
import br.com.pelredex.jsf.validator.CnpjValidator;
import br.com.pelredex.jsf.validator.CpfValidator;
import br.com.pelredex.jsf.validator.EmailValidator;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;

import javax.faces.component.UIInput;
import javax.faces.convert.ConverterException;
import javax.faces.validator.Validator;
import javax.faces.validator.ValidatorException;

import org.joda.time.DateTime;
import org.junit.Test;
import org.primefaces.component.picklist.PickList;
import org.primefaces.model.DualListModel;

public class ConversoresValidadoresTest {

	@Test
	public void conversoresIdaEVolta() {
		DateTimeConverter dataHora = new DateTimeConverter();
		DateTime instante = new DateTime(2024, 3, 15, 10, 30);
		// The text getAsString produces must parse back to an equal DateTime; the dd/MM/yyyy form
		// is refused.
		assertEquals(instante, dataHora.getAsObject(null, null, dataHora.getAsString(null, null, instante)));
		assertNull(dataHora.getAsObject(null, null, null));
		assertNull(dataHora.getAsObject(null, null, ""));
		assertThrows(ConverterException.class, () -> dataHora.getAsObject(null, null, "15/03/2024 10:30"));

		LocalDateConverter data = new LocalDateConverter();
		// Both a date-time text, whose time is dropped, and a plain ISO date parse to the same
		// LocalDate.
		assertEquals(LocalDate.of(2024, 3, 15), data.getAsObject(null, null, "2024-03-15T00:00"));
		assertEquals(LocalDate.of(2024, 3, 15), data.getAsObject(null, null, data.getAsString(null, null, LocalDate.of(2024, 3, 15))));
		assertNull(data.getAsObject(null, null, null));
		assertEquals(LocalDate.of(2024, 3, 15), data.getAsObject(null, null, "2024-03-15"));
		assertNull(data.getAsObject(null, null, ""));
		assertThrows(ConverterException.class, () -> data.getAsObject(null, null, "15/03/2024"));
		assertNull(data.getAsString(null, null, null));

		MonthYearConverter mesAno = new MonthYearConverter();
		// Month and year map to year*100+month: "03/2024" gives 2024*100+3 = 202403, and 202403
		// formats back to "03/2024".
		assertEquals(202403, mesAno.getAsObject(null, null, "03/2024"));
		assertEquals("03/2024", mesAno.getAsString(null, null, 202403));
		assertNull(mesAno.getAsObject(null, null, ""));
		assertThrows(ConverterException.class, () -> mesAno.getAsObject(null, null, "mar/2024"));

		ClienteEntity origem = cliente(1L);
		ClienteEntity destino = cliente(2L);
		// The PickList holds a DualListModel of source and target lists. The converter finds
		// entities by id in both lists and returns the same instances. An unknown id, or a
		// component that is not a PickList, gives null.
		PickList pickList = new PickList();
		pickList.setValue(new DualListModel<>(Collections.singletonList(origem), Collections.singletonList(destino)));
		PickListBaseEntityConverter entidades = new PickListBaseEntityConverter();
		assertEquals("2", entidades.getAsString(null, pickList, destino));
		assertSame(origem, entidades.getAsObject(null, pickList, "1"));
		assertSame(destino, entidades.getAsObject(null, pickList, "2"));
		assertNull(entidades.getAsObject(null, pickList, "3"));
		assertNull(entidades.getAsObject(null, new UIInput(), "1"));
	}

	/**
	 * Only the id is set, since the pick-list converter matches on it.
	 */
	private static ClienteEntity cliente(Long id) {
		ClienteEntity c = new ClienteEntity();
		c.setId(id);
		return c;
	}

	@Test
	public void validadoresAceitamValidoEVazioERecusamInvalido() {
		// In each pair the valid and invalid values differ only at the end. The email value is a
		// semicolon-separated list, and one bad entry rejects the whole value.
		valida(new CnpjValidator(), "11.222.333/0001-81", "11.222.333/0001-82");
		valida(new CpfValidator(), "529.982.247-25", "529.982.247-26");
		valida(new EmailValidator(), "a@b.com;c@d.com.br", "a@b.com;invalido");
	}

	private static void valida(Validator validador, String valido, String invalido) {
		// Empty strings and null must pass without an exception.
		for (String aceito : Arrays.asList(valido, "", null)) {
			validador.validate(null, null, aceito);
		}
		try {
			validador.validate(null, null, invalido);
			// fail throws AssertionError, which the ValidatorException catch does not swallow, so
			// an invalid value that is accepted fails the test.
			fail(invalido);
		} catch (ValidatorException esperado) {
		}
	}
}
