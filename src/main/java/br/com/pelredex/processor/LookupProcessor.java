package br.com.pelredex.processor;

import br.com.pelredex.annotation.Lookup;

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
 * Nome: Lookup Processor<br>
 * Objetivos: Utilizado o conceito de apt (annotation processing tool)
 *
 */
@SupportedAnnotationTypes("br.com.pelredex.annotation.Lookup")
public class LookupProcessor extends AbstractProcessor   {

	/**
	 * Reused for every annotated class; after a round it holds only the fields of the last one,
	 * which getCompletions returns.
	 */
	final List<Completion> listaAtributos = new ArrayList<>();

	
    /**
     *
     * @param annotations Annotations type passadas pelo compilador
     * @param roundEnv Environment passado pelo compilador
     */
    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {

    	// The cast below assumes @Lookup sits only on types; on any other element it throws
    	// ClassCastException.
    	for (Element element : roundEnv.getElementsAnnotatedWith(Lookup.class)) {
    		Lookup anotacao = element.getAnnotation(Lookup.class);
    		
    		//pega a classe em cima da qual a anotação está sendo colocada
            TypeElement classeElement = (TypeElement) element; 
    		
    		//carrega lista com todos atributos da classe para uso no autoComplete
    		listaAtributos.clear();
            for (Element ee : classeElement.getEnclosedElements() ) {
                if (ee.getKind() != ElementKind.FIELD) continue;
    		
   	    		// Names are wrapped in quotes so the suggestion can be inserted as a string
   	    		// literal, e.g. nome becomes "nome".
   	    		listaAtributos.add(Completions.of("\""+ee.getSimpleName().toString()+"\""));
     		}
     			
    		//efetua verificação do campo da anotação AtributoCodigo
    		boolean achou = false;
			// Only fields declared directly in the class are matched; inherited fields are not
			// found and give an error.
			for (Element ee : classeElement.getEnclosedElements() ) {
			    if ((ee.getKind() == ElementKind.FIELD) && (ee.getSimpleName().contentEquals(anotacao.atributoCodigo()))) {
			    	achou = true;
			    	break;
			    }
 			}
 			
			if (!achou) {
				processingEnv.getMessager().printMessage(Diagnostic.Kind.ERROR, 
						"ARCH ERROR: Atributo "+anotacao.atributoCodigo()+" não localizado na anotação @Lookup(atributoCodigo) da classe "+classeElement.getQualifiedName().toString(), element);
			}

    		//efetua verificação do campo da anotação atributoDescricao
    		achou = false;
			// Checked independently of atributoCodigo, so both attributes can each report an error
			// for the same class.
			for (Element ee : classeElement.getEnclosedElements() ) {
			    if ((ee.getKind() == ElementKind.FIELD) && (ee.getSimpleName().contentEquals(anotacao.atributoDescricao()))) {
			    	achou = true;
			    	break;
			    }
 			}
 			
			if (!achou) {
				processingEnv.getMessager().printMessage(Diagnostic.Kind.ERROR, 
						"ARCH ERROR: Atributo "+anotacao.atributoDescricao()+" não localizado na anotação @Lookup(atributoDescricao) da classe "+classeElement.getQualifiedName().toString(), element);
			}
    	}
      
    	// Claims @Lookup so no other processor handles it.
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
    	
    	return listaAtributos;
    	
    }
    
}
