/*
 * Deep-copies JavaBeans with commons-beanutils. The public cloneBean makes a shallow clone, then
 * the private cloneBean rebuilds it property by property, recreating nested beans and pointing
 * references to the root original at the root copy. Before properties are read, retornarObjeto
 * fills List or Set fields whose getter fails with empty collections. createToStringFor is a
 * separate reflection-based toString helper.
 */
package br.com.pelredex.util;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.PropertyUtils;

public final class CloneBeanUtils {

	private CloneBeanUtils() {
	}

	/**
	 * The shallow clone still shares nested objects with bean, and bean is passed as originalBean
	 * so the recursion can spot back-references to the root.
	 */
	public static <T> T cloneBean(Class<T> classe, T bean) throws InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
		LogUtils.gera("===>>> " + bean.getClass().getName());
		final T cloneBean = classe.cast(BeanUtils.cloneBean(bean));
		return classe.cast(CloneBeanUtils.cloneBean(cloneBean, null, bean));
	}

	/**
	 * Each class needs a public no-argument constructor. Null and Class values are skipped, and
	 * read-only properties keep the new instance's defaults. Simple values and any Collection are
	 * assigned by reference, so collections stay shared with the original. Only values equal to
	 * originalBean are redirected; every other nested bean is cloned again each time it is
	 * reached.
	 */
	private static Object cloneBean(Object bean, Object cloneOriginalBean, Object originalBean) throws InstantiationException, IllegalAccessException, InvocationTargetException,
			NoSuchMethodException {
		final Object cloneBean = bean.getClass().newInstance();
		// No primeiro nivel (cloneOriginalBean null) a copia da raiz e a instancia criada aqui.
		if (cloneOriginalBean == null) cloneOriginalBean = cloneBean;
		bean = retornarObjeto(bean);
		final Map<?, ?> describe = BeanUtils.describe(bean);
		for (Map.Entry<?, ?> entry : describe.entrySet()) {
			final Object propertyValue = PropertyUtils.getProperty(bean, entry.getKey().toString());
			if (propertyValue == null || propertyValue.getClass().isAssignableFrom(Class.class)) {
				continue;
			}
			if (!PropertyUtils.isWriteable(cloneBean, entry.getKey().toString())) {
				continue;
			}
			if (isPrimitiveWrapper(propertyValue.getClass()) ||
					propertyValue.getClass().isAssignableFrom(String.class) ||
					propertyValue.getClass().isEnum() ||
					propertyValue.getClass().isAssignableFrom(byte[].class) ||
					propertyValue.getClass().isAssignableFrom(BigInteger.class) ||
					propertyValue.getClass().isAssignableFrom(Timestamp.class) ||
					propertyValue.getClass().isAssignableFrom(BigDecimal.class) ||
					propertyValue instanceof Collection<?>) {
				PropertyUtils.setProperty(cloneBean, (String) entry.getKey(), propertyValue);
				continue;
			}
			if (propertyValue.equals(originalBean)) {
				PropertyUtils.setProperty(cloneBean, (String) entry.getKey(), cloneOriginalBean);
			} else {
				final Object nestedCloneBean = cloneBean(propertyValue, cloneOriginalBean, originalBean);
				PropertyUtils.setProperty(cloneBean, (String) entry.getKey(), nestedCloneBean);
			}
		}
		return cloneBean;
	}

	/**
	 * Scans only the runtime class's own declared fields. When the getter is missing, throws or
	 * returns null, a field typed exactly List gets an empty ArrayList and one typed Set gets an
	 * empty TreeSet, with accessibility restored; for other matching types the exception is only
	 * swallowed.
	 */
	@SuppressWarnings({ "rawtypes" })
	private static Object retornarObjeto(Object objeto) throws IllegalArgumentException, IllegalAccessException {
		if (objeto != null) {
			for (int i = 0; i < objeto.getClass().getDeclaredFields().length; i++) {
				final Field field = objeto.getClass().getDeclaredFields()[i];
				// Covers fields whose declared type is List, a supertype of it such as
				// Collection, or Set; the getter call is used only to see whether it throws.
				if (field.getType().isAssignableFrom(List.class) || field.getType() == Set.class) {
					try {
						final Method metodo = metodoGet(objeto, field.getName());
						final Collection lista = (Collection) metodo.invoke(objeto);
						System.out.println(lista.size());
					} catch (Exception ex) {
						boolean campoAcessivel = true;
						if (!field.isAccessible()) {
							field.setAccessible(true);
							campoAcessivel = false;
						}
						try {
							if (field.getType() == List.class) {
								field.set(objeto, new ArrayList());
							} else if (field.getType() == Set.class) {
								field.set(objeto, new TreeSet());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (!campoAcessivel) {
							field.setAccessible(false);
						}
					}
				}
			}
		}
		return objeto;
	}

	/**
	 * Finds only public methods, so a field "itens" needs a public getItens(); "is" getters are
	 * not found.
	 */
	private static Method metodoGet(Object objeto, String campo) throws NoSuchMethodException, SecurityException {
		final String methodName = "get" + Character.toUpperCase(campo.charAt(0)) + campo.substring(1);
		return objeto.getClass().getMethod(methodName);
	}

	@SuppressWarnings("rawtypes")
	private static boolean isPrimitiveWrapper(Class clazz) {
		return clazz.isAssignableFrom(Character.class) || // 1
				clazz.isAssignableFrom(Integer.class) || // 2
				clazz.isAssignableFrom(Short.class) || // 3
				clazz.isAssignableFrom(Byte.class) || // 4
				clazz.isAssignableFrom(byte[].class) || // 5
				clazz.isAssignableFrom(Long.class) || // 6
				clazz.isAssignableFrom(Float.class) || // 7
				clazz.isAssignableFrom(Double.class) || // 8
				clazz.isAssignableFrom(Boolean.class); // 9
	}

	/**
	 * Forces access to each declared field of the runtime class and renders "Name: [a: 1, b: x]".
	 * The trailing ", " is cut when at least one field exists, so a class with no fields gives
	 * "Name: []".
	 */
	public static String createToStringFor(Object obj) {
		final StringBuilder sb = new StringBuilder(obj.getClass().getSimpleName() + ": [");
		final Field[] fields = obj.getClass().getDeclaredFields();
		for (Field field : fields) {
			sb.append(field.getName()).append(": ");
			field.setAccessible(true);
			try {
				sb.append(field.get(obj)).append(", ");
			} catch (IllegalArgumentException | IllegalAccessException e) {
				sb.append(" , ");
			}
			field.setAccessible(false);
		}
		final String aRetornar = sb.substring(0, fields.length > 0 ? sb.length() - 2 : sb.length());
		return aRetornar + "]";
	}

}
