/*
 * Holds one ItemMenuArch at a time. build must be called first, and calling it again replaces the
 * held instance. Each with* method sets one property on that instance and returns the item, not
 * the builder. Calling a with* method before build throws NullPointerException.
 */
package br.com.pelredex.crud.action;

public class ItemMenuArchBuilder {

	private ItemMenuArch instanceMenuArch;
	
	public ItemMenuArch build(String value) {
		instanceMenuArch = new ItemMenuArch(value);
	    return instanceMenuArch;
	}
		
	public ItemMenuArch withValue(String value) {
		instanceMenuArch.setValue(value);
		return instanceMenuArch;		
	}
	
	public ItemMenuArch withIcon(String icon) {
		instanceMenuArch.setIcon(icon);
		return instanceMenuArch;
	}
	
	public ItemMenuArch withAction(String action) {
		instanceMenuArch.setAction(action);
		return instanceMenuArch;
	}

	public ItemMenuArch withMethodEvaluationRendered(
			String methodEvaluationRendered) {
		instanceMenuArch.setMethodEvaluationRendered(methodEvaluationRendered);
		return instanceMenuArch;
	}

	/**
	 * The parameter is a boxed Boolean unboxed into a boolean setter, so passing null throws
	 * NullPointerException; the same holds for the other Boolean with* methods.
	 */
	public ItemMenuArch withDisabled(Boolean disabled) {
		instanceMenuArch.setDisabled(disabled);
		return instanceMenuArch;		
	}
	
	public ItemMenuArch withRendered(Boolean rendered) {
		instanceMenuArch.setRendered(rendered);
		return instanceMenuArch;		
	}

	public ItemMenuArch withReport(Boolean report) {
		instanceMenuArch.setReport(report);
		return instanceMenuArch;
	}
	
	public ItemMenuArch withDownload(Boolean download) {
		instanceMenuArch.setDownload(download);
		return instanceMenuArch;
	}	
	
}
