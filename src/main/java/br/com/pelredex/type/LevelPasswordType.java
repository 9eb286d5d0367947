/*
 * Password strength levels, each defined only by a minimum length.
 */
package br.com.pelredex.type;

/**
 * Tamanho de caracateres da senha
 *  
 */
public enum LevelPasswordType 
{
	LOW(1),
	MEDIUM(7),
	HIGH(17);

	private int minLength;
	
	private LevelPasswordType(int minLength) 
	{
		this.minLength = minLength;
	}

	public int getMinLength() {
		return minLength;
	}
	
	/**
	 * Accepts any object and measures its toString length, and null fails. E.g. "abc123" (6
	 * characters) fails MEDIUM but passes LOW.
	 */
	public boolean validate(Object password)
	{
		if(password != null)
		{
			return (password.toString().length() >= minLength);
		}
		return false;
	}
}
