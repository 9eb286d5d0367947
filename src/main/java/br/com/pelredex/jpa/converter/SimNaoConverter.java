/*
 * Stores SimNaoType in a string column as its sigla and reads it back through SimNaoType.sigla,
 * passing null through as null and rethrowing any failure as an IllegalArgumentException that
 * names the value.
 */
package br.com.pelredex.jpa.converter;

import br.com.pelredex.type.SimNaoType;

import javax.persistence.AttributeConverter;
import javax.persistence.Converter;

/**
 * autoApply applies it to every SimNaoType entity attribute that has no explicit converter.
 */
@Converter(autoApply = true)
/**
 * Converter do Tipo Enumerado SimNaoType.
 *
 */
public class SimNaoConverter implements AttributeConverter<SimNaoType, String> {

	@Override
	public String convertToDatabaseColumn(SimNaoType attribute) {
		try {
			return attribute == null ? null : attribute.getSigla();
		}
		catch (final Exception ex) {
			throw new IllegalArgumentException("Conversão INVALIDA do SimNaoType: " + attribute);
		}
	}

	@Override
	public SimNaoType convertToEntityAttribute(String dbData) {
		try {
			return dbData == null ? null : SimNaoType.sigla(dbData);
		}
		catch (final Exception ex) {
			throw new IllegalArgumentException("Conversão INVALIDA para SimNaoType: " + dbData);
		}
	}
}
