/*
 * Declares an empty public class with no fields or methods.
 */
package br.com.pelredex.crud.manager;

public class ManagerUtils {

}
