package br.com.pelredex.util;

import java.io.ObjectStreamClass;

/**
 * Classe utilitaria para serializacao.
 *
 */
public class SerializationUtils {

    /**
     * Returns the serial version UID that Java serialization computes or declares for the class.
     */
    public static long serialVersionUID(Class<?> clazz) {
        ObjectStreamClass c = ObjectStreamClass.lookup(clazz);
        return c.getSerialVersionUID();
    }

}
