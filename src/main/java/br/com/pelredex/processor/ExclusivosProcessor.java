package br.com.pelredex.processor;

import br.com.pelredex.annotation.Exclusivos;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.Completion;
import javax.annotation.processing.Completions;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.AnnotationMirror;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.TypeElement;
import javax.tools.Diagnostic;

/*
 * Nome: Exclusivos Processor<br>
 * Objetivos: Utilizado o conceito de apt (annotation processing tool)
 *
 */
@SupportedAnnotationTypes("br.com.pelredex.annotation.Exclusivos")
public class ExclusivosProcessor extends AbstractProcessor   {

	/**
	 * Shared across all rounds and elements; it only holds the fields of the last annotated class
	 * processed, which getCompletions then returns.
	 */
	final List<Completion> listaAtributos = new ArrayList<>();

	
    /**
     *
     * @param annotations Annotations type passadas pelo compilador
     * @param roundEnv Environment passado pelo compilador
     */
    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {

    	// The cast below assumes @Exclusivos sits only on types; on any other element kind it
    	// throws ClassCastException and aborts compilation.
    	for (Element element : roundEnv.getElementsAnnotatedWith(Exclusivos.class)) {
    		Exclusivos anotacao = element.getAnnotation(Exclusivos.class);
    		
    		//pega a classe em cima da qual a anotação está sendo colocada
            TypeElement classeElement = (TypeElement) element; 
    		
    		//carrega campos que estão sendo informados na anotação e efetua verificação se os campos existem
    		listaAtributos.clear();
    		// Each listed name must match a field declared directly in the class; inherited fields
    		// and methods do not count. An empty list reports nothing.
    		for (String atributo : anotacao.atributos()) {
    			boolean achou = false;
    			for (Element ee : classeElement.getEnclosedElements() ) {
    			    if ((ee.getKind() == ElementKind.FIELD) && (ee.getSimpleName().contentEquals(atributo))) {
    			    	//carrega lista com atributos para uso no autoComplete
    	    			listaAtributos.add(Completions.of(atributo));
    			    	achou = true;
    			    	break;
    			    }
     			}
     			
    			// One error per missing name, so several typos give several errors on the same
    			// element.
    			if (!achou) {
    				processingEnv.getMessager().printMessage(Diagnostic.Kind.ERROR, 
    						"ARCH ERROR: Atributo "+atributo+" não localizado na anotação @Exclusivos da classe "+classeElement.getQualifiedName().toString(), element);
    			}

    		}

    	}
      
    	// Claims @Exclusivos so no other processor handles it.
    	return true;

    }

    @Override
    public SourceVersion getSupportedSourceVersion() {
        return SourceVersion.latestSupported();
    }

    /**
     * Método que carrega o auto-complete na anotação
     * 
     * @param element Elemento que está sendo analisado pelo compilador
     * @param annotation Annotation que está sendo analisada pelo compilador
     * @param member Membro que está sendo analisado pelo compilador
     * @param userText Texto informado pelo usuário até este momento do auto-complete
     * 
     * @return coleção com sugestões
     */
    @Override
    public Iterable<? extends Completion> getCompletions(Element element, AnnotationMirror annotation,
            ExecutableElement member, String userText) {
    	
    	// Returns the live list, so its contents depend on the last processed class rather than
    	// the element passed in.
    	return listaAtributos;
    	
    }
    
}
