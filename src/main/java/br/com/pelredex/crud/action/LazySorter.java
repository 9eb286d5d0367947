/*
 * Comparator for in-memory sorting driven by a field name and a PrimeFaces SortOrder. It reads the
 * named field from both objects through reflection, substitutes a placeholder for nulls and
 * compares the values.
 */
package br.com.pelredex.crud.action;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Comparator;
import java.util.Date;

import org.primefaces.model.SortOrder;

public class LazySorter<T> implements Comparator<T> {
	
	private String sortField;
	private SortOrder sortOrder;

	public LazySorter(String sortField, SortOrder sortOrder) {
		this.sortField = sortField;
		this.sortOrder = sortOrder;
	}

	/**
	 * Null placeholders: the field "id" gives Integer 0, names containing "valor" give BigDecimal
	 * -1, names containing "data" give the epoch Date, and any other name gives the empty string.
	 */
	private Object parseAttribute() {
		if (sortField.equalsIgnoreCase("id"))
			return new Integer(0);
		else if (sortField.toLowerCase().contains("valor"))
			return new BigDecimal("-1");
		else if (sortField.toLowerCase().contains("data"))
			return new Date(0);
		else
			return ("");
	}

	@Override
	public int compare(T t1, T t2) {
		try {
			// The field is looked up only among fields declared on t1's own class, not inherited
			// ones. A missing name, or a t2 of another class, fails and ends in the
			// RuntimeException below.
			Field campo = t1.getClass().getDeclaredField(sortField);
			campo.setAccessible(true);

			Object value1 = campo.get(t1);
			Object value2 = campo.get(t2);

			campo.setAccessible(false);

			if (value1 == null)
				value1 = parseAttribute();
			if (value2 == null)
				value2 = parseAttribute();

			int retorno;

			// Values of the same class use compareTo. Otherwise their string forms are compared;
			// for example, a null name replaced by "" against "Ana" compares "" to "Ana".
			if (value1.getClass().equals(value2.getClass()))
				retorno = ((Comparable) value1).compareTo(value2);
			else
				retorno = value1.toString().compareTo(value2.toString());

			// Any order other than ASCENDING, including null, negates the result.
			return SortOrder.ASCENDING.equals(sortOrder) ? retorno : -1
					* retorno;

		} catch (Exception e) {
			throw new RuntimeException();
		}
	}

}
