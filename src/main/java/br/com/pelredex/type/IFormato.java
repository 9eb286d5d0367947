/*
 * Common accessor for a pattern string, implemented by both date-format enums.
 */
package br.com.pelredex.type;

public interface IFormato {
    
    String getFormato();
    
}
