package br.com.pelredex.crud.manager;

import br.com.pelredex.util.LogUtils;

import javax.naming.InitialContext;
import javax.naming.NamingException;

public class ManagerFactory {
	
	public static final String PREFIXO_LOOKUP = "java:module/";

	/**
	 * Tries three JNDI names in turn: "java:module/IFoo", then "java:module/Foo", then
	 * "java:module/FooImpl"; the "I" is dropped only as an interface prefix (followed by a capital),
	 * so ItemManager gives "java:module/ItemManagerImpl". Returns null when none is bound.
	 */
	public static <T> T get(Class<T> classe){
		
		String nomeLookup = PREFIXO_LOOKUP + classe.getSimpleName();
		InitialContext context = null;
		T t = null;
		try {
			context = new InitialContext();
			t = (T) context.lookup(nomeLookup);
		} catch (NamingException e) {
			try {
				nomeLookup = nomeLookup.replaceFirst("/I(?=[A-Z])", "/");
				context = new InitialContext();
				t = (T) context.lookup(nomeLookup);
			} catch (NamingException e1) {
				try {
					nomeLookup = nomeLookup + "Impl";
					context = new InitialContext();
					t = (T) context.lookup(nomeLookup);
				} catch (NamingException e2) {
					LogUtils.gera(e2);
					return t;
				}
			}
		}

		return t;
	}
}
