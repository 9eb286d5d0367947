/*
 * Checks at compile time that a non-empty @Obrigatorio value looks like a resource bundle key. If
 * it does not, a compiler error is reported on the annotated element. An empty value is accepted
 * with no error.
 */
package br.com.pelredex.processor;

import br.com.pelredex.annotation.Obrigatorio;

import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.TypeElement;
import javax.tools.Diagnostic;

/**
 * Processor responsável por avaliar se inseriram valor válido no @Obrigatorio
 * 
 *
 */
@SupportedAnnotationTypes("br.com.pelredex.annotation.Obrigatorio")
public class ObrigatorioProcessor extends AbstractProcessor   {

    /**
     *
     * @param annotations Annotations type passadas pelo compilador
     * @param roundEnv Environment passado pelo compilador
     */
    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {

        roundEnv.getElementsAnnotatedWith(Obrigatorio.class).stream().forEach(element -> {

            Obrigatorio anotacao = element.getAnnotation(Obrigatorio.class);
            // A value passes when it starts with "label.", "message." or "required.". For example,
            // "required.nome" passes, while "nome" and "Label.nome" fail, because startsWith is
            // case-sensitive.
            if (anotacao.value().isEmpty() == false && ((anotacao.value().startsWith("label.") || anotacao.value().startsWith("message.")) || anotacao.value().startsWith("required.")) == false) {
                processingEnv.getMessager().printMessage(Diagnostic.Kind.ERROR, "ARCH ERROR: @Obrigatorio com value igual "+anotacao.value()+" fora do padrao para uma chave do bundle. Utilizar o seguinte prefixo: \"label.\" ou \"message.\" ou \"required.\" .", element);
            }

        });

        // Returning true claims the annotation, so no other processor is asked to process it in
        // this round.
        return true;
    }

    @Override
    public SourceVersion getSupportedSourceVersion() {
        // Reporting the latest supported version avoids source-version warnings when the processor
        // runs under newer compilers.
        return SourceVersion.latestSupported();
    }

}
