/*
 * Checks the names in JPA @Column annotations at compile time. Each annotated element is skipped
 * if its enclosing element carries @ArchIgnorePatterns. Otherwise a compiler error is attached to
 * the element when the name is empty or its third character is not an underscore, which fails the
 * build at that spot. It also offers IDEs a fixed list of completion suggestions.
 */
package br.com.pelredex.processor;

import br.com.pelredex.annotation.ArchIgnorePatterns;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.Completion;
import javax.annotation.processing.Completions;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.AnnotationMirror;
import javax.lang.model.element.Element;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.TypeElement;
import javax.persistence.Column;
import javax.tools.Diagnostic;

/*
 * Nome: Column Processor<br>
 *
 */
@SupportedAnnotationTypes("javax.persistence.Column")
public class ColumnProcessor extends AbstractProcessor  {

	/**
	 *
	 * @param annotations Annotations type passadas pelo compilador
	 * @param roundEnv Environment passado pelo compilador
	 */
	@Override
	public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {

        // For a field, the exemption is read from its declaring class, so one @ArchIgnorePatterns
        // on the class exempts every column in it.
        roundEnv.getElementsAnnotatedWith(Column.class).stream().forEach(element -> {

            //caso a anotação não possua a exceção de padrão, é aplicada regra padrão
            if (element.getEnclosingElement().getAnnotation(ArchIgnorePatterns.class)==null) {
                
                Column anotacao = element.getAnnotation(Column.class);

                // An empty name raises this error and also the pattern error below, because a
                // length of 0 is under 3.
                if (anotacao.name().isEmpty()) {
                    processingEnv.getMessager().printMessage(Diagnostic.Kind.ERROR, "ARCH ERROR: @Column com name vazio não permitido. Informar nome da coluna da tabela", element);

                }

                // The length test runs first, so substring(2, 3) is never reached for names
                // shorter than three characters. For example, "cd_cliente" passes because index 2
                // is '_', while "cod_x" fails because index 2 is 'd'.
                if (anotacao.name().length()<3 || anotacao.name().substring(2, 3).equals("_") == false) {
                    processingEnv.getMessager().printMessage(Diagnostic.Kind.ERROR, "ARCH ERROR: @Column com name fora do padrão. Informar nome da coluna da tabela conforme padronização", element);
                }
            }

        });

        // Returning true claims @Column, so other processors are not asked to handle it in this
        // round.
        return true;
    }

    @Override
    public SourceVersion getSupportedSourceVersion() {
        // Declaring the latest supported version keeps the compiler from warning that the
        // processor targets an older source level.
        return SourceVersion.latestSupported();
    }

    /**
     *
     * @return coleção com sugestões
     */
    @Override
    public Iterable<? extends Completion> getCompletions(Element element, AnnotationMirror annotation,
            ExecutableElement member, String userText) {
        // The element, member and userText arguments are ignored, so every call returns the same
        // five literals.
        Collection<Completion> colecaoRetorno = new ArrayList<>();
        colecaoRetorno.add(Completions.of("AAA"));
        colecaoRetorno.add(Completions.of("BBB"));
        colecaoRetorno.add(Completions.of("CCC"));
        colecaoRetorno.add(Completions.of("DDD"));
        colecaoRetorno.add(Completions.of("EEE"));

        return colecaoRetorno;
    }
    
}
