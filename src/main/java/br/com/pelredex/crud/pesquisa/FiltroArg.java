/*
 * Holds one simple filter as a field name, a value and a comparison operator. Instances are filled
 * through constructors or setters.
 */
package br.com.pelredex.crud.pesquisa;

public class FiltroArg {

	private String campo;
	private Object valor;
	private FiltroArgType operador;

	public String getCampo() {
		return campo;
	}

	public FiltroArg() {

	}

	/**
	 * The operator defaults to IGUAL here. The no-argument constructor leaves it null.
	 */
	public FiltroArg(String campo, Object valor) {
		this.campo = campo;
		this.valor = valor;
		this.operador = FiltroArgType.IGUAL;
	}

	public FiltroArg(String campo, Object valor, FiltroArgType operador) {
		this.campo = campo;
		this.valor = valor;
		this.operador = operador;
	}

	public void setCampo(String campo) {
		this.campo = campo;
	}

	public Object getValor() {
		return valor;
	}

	public void setValor(Object valor) {
		this.valor = valor;
	}

	public FiltroArgType getOperador() {
		return operador;
	}

	public void setOperador(FiltroArgType operador) {
		this.operador = operador;
	}

}
