/*
 * Static helpers that copy collection elements with a runtime cast, and that build arrays one
 * element longer.
 */
package br.com.pelredex.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class CollectionUtils {

	private CollectionUtils() {

	}

	/**
	 * Each element goes through type.cast, so a mismatching element throws ClassCastException
	 * while nulls pass through; the returned list is new.
	 */
	public static <T> List<T> transform(Class<T> type, Collection<?> collection) {
		final List<T> list = new ArrayList<>();
		for (Object value : collection) {
			list.add(type.cast(value));
		}
		return list;
	}

	/**
	 * Adds into the given instance and returns that same instance, so its existing contents are
	 * kept.
	 */
	public static <T extends Collection<I>, I> T transform(T instance, Class<I> objectType, Collection<?> collection) {
		for (Object value : collection) {
			instance.add(objectType.cast(value));
		}
		return instance;
	}

	/**
	 * Allocates a new array one longer and puts item last, leaving the input array unchanged;
	 * appending in a loop copies the whole array on every call.
	 */
	public static Object[] adicionaItemArray(Object[] arrayObj, Object item) {
		final int newSize = arrayObj.length + 1;
		final Object[] newItens = new Object[newSize];

		System.arraycopy(arrayObj, 0, newItens, 0, arrayObj.length);

		newItens[newSize - 1] = item;
		return newItens;
	}

	/**
	 * Método para adicionar itens no vetor de objetos
	 */
	@Deprecated
	public static Object[] adicionarItemArrayObjetos(Object[] arrayObj, Object item) {
		final int newSize = arrayObj.length + 1;
		final Object[] newItens = new Object[newSize];

		System.arraycopy(arrayObj, 0, newItens, 0, arrayObj.length);

		newItens[newSize - 1] = item;
		return newItens;
	}

	/**
	 * Método para adicionar itens no vetor de String
	 */
	@Deprecated
	public static String[] adicionarItemArrayString(String[] arrayStr, String str) {
		final int newSize = arrayStr.length + 1;
		final String[] newItens = new String[newSize];

		System.arraycopy(arrayStr, 0, newItens, 0, arrayStr.length);

		newItens[newSize - 1] = str;
		return newItens;
	}

	/**
	 * Método para adicionar itens no vetor de inteiros
	 */
	@Deprecated
	public static Integer[] adicionarItemArrayInteger(Integer[] arrayInteiro, Integer inteiro) {
		final int newSize = arrayInteiro.length + 1;
		final Integer[] newItens = new Integer[newSize];

		System.arraycopy(arrayInteiro, 0, newItens, 0, arrayInteiro.length);

		newItens[newSize - 1] = inteiro;
		return newItens;
	}

}
