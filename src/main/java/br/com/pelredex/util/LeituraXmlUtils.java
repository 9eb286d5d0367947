/*
 * Returns the text of the first <atributo> element holding non-empty text without '<'; <a>1</a>
 * gives 1, and anything else gives an empty string.
 */
package br.com.pelredex.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LeituraXmlUtils {

	public static String getValue(String xml, String atributo) {
		if(xml == null) return "";
		
		Pattern regexp_conteudo = Pattern.compile("<" + atributo + ">([^<]+)</" + atributo + ">");
		Matcher match = regexp_conteudo.matcher(xml);
		if (match.find()) {
			return match.group(1);
		}
		return "";
	}
	
}
