/*
 * Runs Bean Validation on a whole object, on one of its properties, or on a candidate value for a
 * class's property, turning violations into a single ValidacaoException. Each check has an exists*
 * companion that calls it and reports a thrown ValidacaoException as true, so true means invalid.
 * All three checks share mensagem to pick the message text.
 */
package br.com.pelredex.util;

import br.com.pelredex.exception.ValidacaoException;

import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;
import javax.validation.ValidatorFactory;

public class BeanValidationUtils {

    /**
     * Collects every violation into one ValidacaoException as "path - message" and throws only
     * when at least one exists. Constraint messages are treated as bundle keys and resolved
     * through BundleUtils, unless the validator built the message itself (as ObrigatorioConstraint
     * does, already resolved).
     */
    public static <T> void validation(T objeto) throws ValidacaoException {
        // A fresh default factory is built on every call. With no Bean Validation provider on the
        // classpath this throws ValidationException, which the exists* variants do not catch.
        ValidatorFactory factory = Validation.buildDefaultValidatorFactory();
        Validator validator = factory.getValidator();
        Set<ConstraintViolation<T>> constraintViolations = validator.validate(objeto);
        ValidacaoException validacaoException = new ValidacaoException();
        // The violation set has no defined order, so messages may be added in any order.
        constraintViolations.stream().forEach(error -> {
            validacaoException.adiciona(error.getPropertyPath() + " - " + mensagem(error));
        });
        if (validacaoException.temExcecao())
        {
            throw validacaoException;
        }
    }
    
    public static <T> boolean existsConstraintsValidation(T objeto)
    {
        try
        {
            validation(objeto);
            return false;
        }
        catch (ValidacaoException ve)
        {
            return true;
        }
    }
    
    public static <T> void validationProperty(T objeto, String property) throws ValidacaoException {
        ValidatorFactory factory = Validation.buildDefaultValidatorFactory();
        Validator validator = factory.getValidator();
        Set<ConstraintViolation<T>> constraintViolations = validator.validateProperty(objeto, property);
        ValidacaoException validacaoException = new ValidacaoException();
        constraintViolations.stream().forEach(error -> {
            validacaoException.adiciona(error.getPropertyPath() + " - " + mensagem(error));
        });
        if (validacaoException.temExcecao())
        {
            throw validacaoException;
        }
    }
    
    public static <T> boolean existsConstraintsValidationProperty(T objeto, String property)
    {
        try
        {
            validationProperty(objeto, property);
            return false;
        }
        catch (ValidacaoException ve)
        {
            return true;
        }
    }
    
    /**
     * No instance is needed: value is checked against the property's constraints as declared on
     * classe.
     */
    public static <T> void validationValue(Class<T> classe, String property, Object value) throws ValidacaoException {
        ValidatorFactory factory = Validation.buildDefaultValidatorFactory();
        Validator validator = factory.getValidator();
        Set<ConstraintViolation<T>> constraintViolations = validator.validateValue(classe, property, value);
        ValidacaoException validacaoException = new ValidacaoException();
        constraintViolations.stream().forEach(error -> {
            validacaoException.adiciona(error.getPropertyPath() + " - " + mensagem(error));
        });
        if (validacaoException.temExcecao())
        {
            throw validacaoException;
        }
    }
    
    public static <T> boolean existsConstraintsValidationValue(Class<T> classe, String property, Object value)
    {
        try
        {
            validationValue(classe, property, value);
            return false;
        }
        catch (ValidacaoException ve)
        {
            return true;
        }
    }
    private static <T> String mensagem(ConstraintViolation<T> error) {
        // The templates are equal when the validator kept its annotation's template. Example: a
        // template "campo.obrigatorio" interpolates to itself, is looked up in the bundle, and
        // becomes "???campo.obrigatorio???" if absent. A template built inside the validator
        // differs, so its message is kept as is.
        if (error.getMessageTemplate().equals(error.getConstraintDescriptor().getMessageTemplate())) {
            return BundleUtils.messageBundle(error.getMessage());
        }
        return error.getMessage();
    }
}
