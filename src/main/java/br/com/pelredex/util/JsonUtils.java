package br.com.pelredex.util;

import java.io.IOException;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Classe utilitaria para JSON.
 *
 */
public class JsonUtils {

    /**
     * Maps the JSON text onto a new object of the class; properties the class lacks are ignored.
     */
    public static <T> T fromObject(Class<T> classe, String json) {
        ObjectMapper mapper = new ObjectMapper();
        // Without this, a JSON property with no matching field would throw.
        mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        try {
            return mapper.readValue(json, classe);
        } catch (IOException ex) {
            // Parse and mapping failures become unchecked, so callers need no throws clause.
            throw new IllegalArgumentException(ex);
        }
    }

}
