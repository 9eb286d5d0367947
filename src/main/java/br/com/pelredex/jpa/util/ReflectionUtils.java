package br.com.pelredex.jpa.util;

import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.reflect.ConstructorUtils;

/**
 * Field access goes through a getter or setter when one exists, falling back to direct field
 * access.
 */
public class ReflectionUtils {

    public static Object pegaConteudoAtributo(Field atributo, Object objeto) {
	try {
	    // This compares the whole modifier set, so only a field whose sole modifier is public is
	    // read directly; public static or public final fields go the getter route.
	    if (atributo.getModifiers() == java.lang.reflect.Modifier.PUBLIC) {
		return atributo.get(objeto);
	    }
	    // The getter name comes from the field name; for "cpf" the method looked up is "getCpf",
	    // so boolean "isX" getters are never found.
	    Method getter = pegaMetodoGetterAtributo(objeto.getClass(), atributo.getName(), true);
	    if (getter != null) {
		return getter.invoke(objeto);

	    }
	    tornaAtributosAcessiveis(atributo);
	    return atributo.get(objeto);
	} catch (Exception ex) {
	    // Every failure, including a throwing getter, is rethrown unchecked with the field and
	    // class named.
	    throw new RuntimeException("Error accessing [" + atributo.getName() + "] in [" + objeto.getClass() + "]", ex);
	}
    }

    /**
     * Set the field represented by the supplied {@link Field field object} on the
     * specified {@link Object target object} to the specified value. A setter
     * matching the class of the value is used when found; otherwise the field is
     * set directly via {@link Field#set(Object, Object)}.
     * 
     * @param atributo the field to set
     * @param objeto   the target object on which to set the field
     * @param conteudo the value to set
     */
    public static void setaConteudoAtributo(Field atributo, Object objeto, Object conteudo) {

	Method setterMethod = null;
	if (conteudo != null) {
	    // The setter is looked up by the runtime class of the value, so a setter declared with a
	    // supertype or primitive parameter is not matched and the field is set directly.
	    setterMethod = pegaMetodoSetter(objeto.getClass(), atributo.getName(), conteudo.getClass(), true);
	}

	if (setterMethod != null) {
	    try {
		setterMethod.invoke(objeto, conteudo);
	    } catch (Exception e) {
		throw new RuntimeException("Error invoking setter method for " + atributo.getName() + " in " + objeto.getClass(), e);
	    }
	} else {
	    try {
		tornaAtributosAcessiveis(atributo);
		// A null value always bypasses setters and is written straight into the field.
		atributo.set(objeto, conteudo);
	    } catch (IllegalArgumentException ex) {
		throw new RuntimeException(ex);
	    } catch (IllegalAccessException ex) {
		throw new RuntimeException(ex);
	    }
	}
    }

    public static String pegaMetodoGetterAtributo(Field atributo) {
	return pegaMetodoGetterAtributo(atributo.getName());
    }

    public static String pegaMetodoGetterAtributo(String atributo) {
	return pegaMetodo("get", atributo);
    }

    public static String pegaMetodoSetterAtributo(String atributo) {
	return pegaMetodo("set", atributo);
    }

    public static Method pegaMetodoGetterAtributo(Object objeto, Field atributo) {
	return pegaMetodoGetterAtributo(objeto, atributo.getName());
    }

    public static Method pegaMetodoGetterAtributo(Object objeto, String atributo) {
	return pegaMetodoGetterAtributo(objeto.getClass(), atributo, true);
    }

    public static Method pegaMetodoGetterAtributo(Object objeto, String atributo, boolean buscaClassePai) {
	return pegaMetodoGetterAtributo(objeto.getClass(), atributo, buscaClassePai);
    }

    /**
     * Searches the class and then each superclass up to Object for a no-argument getter, returning
     * null when none is found.
     */
    public static Method pegaMetodoGetterAtributo(Class<?> classe, String atributo, boolean buscaClassePai) {
	atributo = pegaMetodoGetterAtributo(atributo);
	try {
	    return classe.getDeclaredMethod(atributo);
	} catch (Exception ex) {
	    if (buscaClassePai && classe != Object.class) {
		return pegaMetodoGetterAtributo(classe.getSuperclass(), atributo, buscaClassePai);
	    }
	    return null;
	}
    }

    /**
     * Get a field value from a bean property. The property name can be a simple
     * property
     * specifying the field to be read on the specified bean class or a nested
     * property
     * specified using dot separated notation. If a nested property is specified
     * then all
     * intermediate fields must be non-null.
     * 
     * @param atributo a simple property or a dot separated nested property name
     * @param objeto   the object from which to read the field
     * @return the value of the field or nested field on the object (may be null)
     */
    public static Object pegaConteudoPorReflection(String atributo, Object objeto) {
	// For "a.b.c", the root "a" is read first and the rest "b.c" is resolved recursively on its
	// value.
	String[] propertyTokens = atributo.split("\\.");
	Field field = null;
	Method getterMethod = null;
	String rootProperty = atributo;
	boolean isMultLevelProperty = atributo.contains(".");
	if (!isMultLevelProperty) {
	    getterMethod = pegaMetodoGetterAtributo(objeto.getClass(), atributo, true);
	    field = pegaAtributo(objeto.getClass(), atributo, true);
	} else {
	    rootProperty = propertyTokens[0];
	    atributo = StringUtils.removeStart(atributo, rootProperty + ".");
	    getterMethod = pegaMetodoGetterAtributo(objeto.getClass(), rootProperty, true);
	    field = pegaAtributo(objeto.getClass(), rootProperty, true);
	}

	// A getter takes priority over a field of the same name.
	if ((getterMethod == null) && (field == null)) {
	    throw new RuntimeException("Property or getter Method (including inherited) not found to [" + atributo + "] in [" + objeto.getClass() + "]");
	} else if (getterMethod != null) {
	    try {
		Object result = getterMethod.invoke(objeto);
		if (!isMultLevelProperty) {
		    return result;
		}
		// An intermediate null value makes the recursive call fail, so every step in the path must
		// be non-null.
		return pegaConteudoPorReflection(atributo, result);
	    } catch (Exception ex) {
		throw new RuntimeException("Error invoking getter method " + getterMethod.getName() + " in " + objeto.getClass(), ex);
	    }
	} else {
	    tornaAtributosAcessiveis(field);
	    try {
		Object result = field.get(objeto);
		if (!isMultLevelProperty) {
		    return result;
		}
		return pegaConteudoPorReflection(atributo, result);
	    } catch (Exception ex) {
		throw new RuntimeException("Error accessing " + field.getName() + " in " + objeto.getClass(), ex);
	    }
	}
    }

    public static Method pegaMetodoSetter(Object objeto, String atributo, Class<?> paramClassSet, boolean buscaClassePai) {
	return pegaMetodoSetter(objeto.getClass(), atributo, paramClassSet, buscaClassePai);
    }

    /**
     * Find a specified {@link Method method} with the supplied {@code methodName}
     * and {@link Class parameter type} declared on the supplied {@link Class class}
     * or one of its superclasses. This method can also be used to find a "setter"
     * method by passing in a {@code propertyName} instead of a method name.
     * 
     * @param clazz                the class to check for the setter method
     * @param methodOrPropertyName the name of a "setter" method or the name of a
     *                             property
     * @param paramClassSet        the parameter type of the method
     * @param buscaClassePai       whether to search the superclasses too
     * @return the setter method or {@code null} if not found
     */
    public static Method pegaMetodoSetter(Class<?> clazz, String methodOrPropertyName, Class<?> paramClassSet, boolean buscaClassePai) {
	methodOrPropertyName = pegaMetodoSetterAtributo(methodOrPropertyName);
	try {
	    return clazz.getDeclaredMethod(methodOrPropertyName, paramClassSet);
	} catch (Exception ex) {
	    if (buscaClassePai && clazz != Object.class) {
		return pegaMetodoSetter(clazz.getSuperclass(), methodOrPropertyName, paramClassSet, buscaClassePai);
	    }
	    return null;
	}
    }

    /**
     * Set a value in a bean property. A {@code null} value is set directly on the
     * field, unless a setter takes an Object; otherwise the class of the value is
     * used to find the setter.
     * 
     * @param atributo a simple property or a dot separated nested property name
     * @param objeto   the target object on which to set the field
     * @param conteudo the value to set
     */
    public static void setaConteudoPorReflection(String atributo, Object objeto, Object conteudo) {

	if (conteudo == null) {
	    setaConteudoPorReflection(atributo, objeto, null, Object.class);
	} else {
	    setaConteudoPorReflection(atributo, objeto, conteudo, conteudo.getClass());
	}
    }

    /**
     * Set a value in a bean property. The property name can be a simple property
     * specifying the field to set on the specified bean class or a nested property
     * specified using dot separated notation. If a nested property is specified
     * then all intermediate fields must be non-null.
     * 
     * @param atributo      a simple property or a dot separated nested property
     *                      name
     * @param objeto        the object on which to set the field
     * @param conteudo      the value of the field or nested field on the object
     *                      (may be null)
     * @param setParamClass the parameter type of the method
     */
    public static void setaConteudoPorReflection(String atributo, Object objeto, Object conteudo, Class<?> setParamClass) {
	String[] propriedadeTokens = atributo.split("\\.");
	boolean isMultLevelProperty = atributo.contains(".");
	if (!isMultLevelProperty) {
	    // The setter is matched by exact parameter type setParamClass, searching superclasses.
	    Method setterMethod = pegaMetodoSetter(objeto.getClass(), atributo, true, setParamClass);
	    if (setterMethod != null) {
		try {
		    setterMethod.invoke(objeto, conteudo);
		} catch (Exception ex) {
		    throw new RuntimeException(ex);
		}
	    } else {
		Field field = pegaAtributo(objeto.getClass(), atributo, true);
		if (field == null) {
		    throw new RuntimeException("Property or setter Method (including inherited) not found to [" + atributo + "] in [" + objeto.getClass() + "]");
		}

		setaConteudoAtributo(field, objeto, conteudo);
	    }
	} else {
	    // For "a.b.c", the owner is obtained by reading "a.b" and then "c" is set on it.
	    int lastIndexProperty = StringUtils.lastIndexOf(atributo, ".");
	    String propriedadeSet = propriedadeTokens[propriedadeTokens.length - 1];
	    atributo = StringUtils.substring(atributo, 0, lastIndexProperty);
	    objeto = pegaConteudoPorReflection(atributo, objeto);
	    setaConteudoPorReflection(propriedadeSet, objeto, conteudo, setParamClass);
	}
    }

    @SuppressWarnings("unchecked")
    public static Method pegaMetodoSetter(Class<?> clazz, String methodOrPropertyName, boolean findInSuperClasses, Class<?>... classParams) {
	if (methodOrPropertyName == null) {
	    throw new IllegalStateException("methodOrPropertyName is null");
	}
	// Names already starting with "set" are used unchanged; a property whose name itself starts
	// with "set" would therefore not get a prefix.
	if (!methodOrPropertyName.startsWith("set")) {
	    methodOrPropertyName = pegaMetodoSetterAtributo(methodOrPropertyName);
	}
	try {
	    return clazz.getDeclaredMethod(methodOrPropertyName, classParams);
	} catch (Exception ex) {
	    if (findInSuperClasses && clazz != Object.class) {
		return pegaMetodoSetter(clazz.getSuperclass(), methodOrPropertyName, findInSuperClasses, classParams);
	    }
	    return null;
	}
    }

    public static Field pegaAtributo(Class<?> clazz, String fieldName, boolean findInSuperClasses) {
	try {
	    return clazz.getDeclaredField(fieldName);
	} catch (NoSuchFieldException e) {
	    if (findInSuperClasses && clazz != Object.class) {
		return pegaAtributo(clazz.getSuperclass(), fieldName, findInSuperClasses);
	    }
	    return null;
	}
    }

    public static Field pegaAtributo(Object objeto, String nomeAtributo, boolean buscarAtributoPai) {
	return pegaAtributo(objeto.getClass(), nomeAtributo, buscarAtributoPai);
    }

    public static void tornaAtributosAcessiveis(Field... atributos) {
	for (Field atributo : atributos) {
	    atributo.setAccessible(true);
	}
    }

    public static void varreAtributos(Class<?> clazz, List<Field> fieldList, boolean findInSuperClasses, boolean setFieldsAsAccessible) {
	if (clazz.equals(Object.class)) {
	    return;
	}
	Field[] campos = clazz.getDeclaredFields();
	for (Field field : campos) {
	    if (setFieldsAsAccessible) {
		tornaAtributosAcessiveis(field);
	    }
	    fieldList.add(field);
	}
	if (findInSuperClasses) {
	    varreAtributos(clazz.getSuperclass(), fieldList, findInSuperClasses, setFieldsAsAccessible);
	}
    }

    public static Field[] pegaAtributos(Object objeto, boolean buscarAtributoPai, boolean tornarAtributosAcessiveis) {
	// Every reference is an Object, so this branch is never taken; a null objeto throws
	// NullPointerException here.
	if (!(objeto instanceof Object)) {
	    return objeto.getClass().getDeclaredFields();
	}
	List<Field> campos = new ArrayList<Field>();
	varreAtributos(objeto.getClass(), campos, buscarAtributoPai, tornarAtributosAcessiveis);
	return campos.toArray(new Field[campos.size()]);

    }

    /**
     * Invoke the named method.
     */
    public static Object chamaMetodoPorReflection(Object objeto, String nomeMetodo, Object... parametros) throws NoSuchMethodException {
	if (objeto == null) {
	    throw new IllegalStateException("Objeto não pode ser null");
	}
	Class<?>[] paramsTypes = new Class[parametros.length];
	for (int i = 0; i < paramsTypes.length; i++) {
	    // Parameter types are taken from runtime classes, so null arguments throw and
	    // primitive-parameter methods are not matched.
	    paramsTypes[i] = parametros[i].getClass();
	}
	try {
	    Method metodo = pegaMetodo(nomeMetodo, objeto.getClass(), paramsTypes);
	    if (metodo == null) {
		throw new NoSuchMethodException("Método " + nomeMetodo + " com a assinatura buscada não encontrado em " + objeto.getClass() + " e em nenhuma de suas super classes");
	    }
	    return metodo.invoke(objeto, parametros);
	} catch (NoSuchMethodException e) {
	    throw e;
	} catch (Exception e) {
	    throw new RuntimeException("Erro acessando metodo " + nomeMetodo + " na class " + objeto.getClass(), e);
	}
    }

    public static Method pegaMetodo(String nomeMetodo, Class<?> classe, List<Object> parametros) {
	return pegaMetodo(nomeMetodo, classe, parametros.toArray());
    }

    public static Method pegaMetodo(String nomeMetodo, Class<?> classe, Object[] parametros) {
	Class<?>[] classes = new Class[parametros.length];
	for (int i = 0; i < parametros.length; i++) {
	    classes[i] = parametros[i].getClass();
	}
	return pegaMetodo(nomeMetodo, classe, classes);
    }

    /**
     * Looks up an exact signature on the class, then recursively on superclasses, returning null
     * after Object.
     */
    public static Method pegaMetodo(String nomeMetodo, Class<?> classe, Class<?>... classesParametros) {
	try {
	    return classe.getDeclaredMethod(nomeMetodo, classesParametros);
	} catch (SecurityException e) {
	    throw new RuntimeException("Erro acessando método", e);
	} catch (NoSuchMethodException e) {
	    if (classe == Object.class) {
		return null;
	    }
	    return pegaMetodo(nomeMetodo, classe.getSuperclass(), classesParametros);
	}

    }

    public static boolean ehAtributo(Object objeto, String nomeAtributo, boolean buscaAtributoPai) {
	return pegaAtributo(objeto, nomeAtributo, buscaAtributoPai) != null;
    }

    /**
     * Obtem o generic da superclasse de uma classe
     * 
     * @param clazz classe a ser analisada
     * @param idx   posição do generic
     * @return classe do generic
     */
    @SuppressWarnings("unchecked")
    public static <T> Class<T> pegaClasseGenerico(Class<?> clazz, int idx) {
	Type type = clazz.getGenericSuperclass();
	ParameterizedType paramType;
	try {
	    // When the direct superclass is not parameterized, one more level up is tried, as with a
	    // generated subclass of a generic class.
	    paramType = (ParameterizedType) type;
	} catch (ClassCastException cause) {
	    paramType = (ParameterizedType) ((Class<?>) type).getGenericSuperclass();
	}
	return (Class<T>) paramType.getActualTypeArguments()[idx];
    }

    @SuppressWarnings("unchecked")
    public static <T> Class<T> pegaClasseGenerico(Field field, int idx) {
	Type type = field.getGenericType();
	ParameterizedType paramType = (ParameterizedType) type;
	// Throws ClassCastException when the field is declared without type arguments.
	return (Class<T>) paramType.getActualTypeArguments()[idx];
    }

    public static <T> Class<T> pegaClasseGenerico(Member member, int idx) {
	Class<T> result = null;
	if (member instanceof Field) {
	    result = pegaClasseGenerico((Field) member, idx);
	} else if (member instanceof Method) {
	    result = pegaClasseGenerico((Method) member, idx);
	}
	return result;
    }

    @SuppressWarnings("unchecked")
    public static <T> Class<T> pegaClasseGenerico(Method method, int pos) {
	return (Class<T>) method.getGenericParameterTypes()[pos];
    }

    public static <E> E criaInstancia(Class<E> clazz, Object... args) {
	try {
	    return ConstructorUtils.invokeConstructor(clazz, args);
	} catch (Exception ex) {
	    throw new RuntimeException(ex);
	}
    }

    /**
     * Obtem o nome da classe em uma posição da pilha de chamadas
     * 
     * @param indexChamada Nível da classe a ser buscada
     * @return Nome da clasee
     */
    public static String pegaNomeClassePilha(int indexChamada) {
	Exception ex = new Exception();
	// Index 0 is this method's own class, 1 is its caller, and so on.
	return ex.getStackTrace()[indexChamada].getClassName();
    }

    @SuppressWarnings("rawtypes")
    public static boolean ehColecao(Field field) {
	return Collection.class.isAssignableFrom(field.getType());
    }

    public static Object copiaAtributosClasse(Object copiar, Object copiado) {
	if (copiar == null || copiado == null) {
	    return null;
	}
	// Only fields declared on copiado's own class are copied, and only into same-named, non-static
	// fields whose type name matches.
	Field[] fieldsCopiado = pegaAtributos(copiado, false, false);
	if ((fieldsCopiado != null) && (fieldsCopiado.length > 0)) {
	    for (Field fieldCopiado : fieldsCopiado) {
		Field fieldCopiar = pegaAtributo(copiar, fieldCopiado.getName(), false);
		if ((fieldCopiar != null) && !Modifier.isStatic(fieldCopiar.getModifiers())
			&& (fieldCopiar.getType().getName().equals(fieldCopiado.getType().getName()))) {
		    try {
			tornaAtributosAcessiveis(fieldCopiar, fieldCopiado);
			setaConteudoAtributo(fieldCopiar, copiar, fieldCopiado.get(copiado));
		    } catch (IllegalArgumentException | IllegalAccessException ex) {
			throw new RuntimeException("Error copiaAtributosClasse ", ex);
		    }
		}
	    }
	}
	return copiar;
    }

    /**
     * For ("get", "nome") the result is "getNome"; a name already starting with the prefix is
     * returned as is. An empty name throws.
     */
    private static String pegaMetodo(final String prefix, String fieldName) {
	if (StringUtils.startsWith(fieldName, prefix)) {
	    return fieldName;
	}
	String first = fieldName.substring(0, 1);
	// replaceFirst treats the first character as a regex, so a name starting with a regex
	// metacharacter can fail or replace the wrong text.
	return prefix + fieldName.replaceFirst(first, first.toUpperCase());
    }

}
