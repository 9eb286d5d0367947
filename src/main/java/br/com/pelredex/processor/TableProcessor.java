package br.com.pelredex.processor;

import br.com.pelredex.annotation.ArchIgnorePatterns;

import java.util.Arrays;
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
import javax.persistence.Table;
import javax.tools.Diagnostic;

/*
 * Nome: Table Processor<br>
 * Objetivos: Utilizado o conceito de apt (annotation processing tool)<br>
 * Configurado para que a annotation Table seja validada em tempo de compilação.<br>
 * Assegura que no atributo name possua conteúdo, e que este conteúdo possua o padrão esperado<br>
 *
 */
@SupportedAnnotationTypes("javax.persistence.Table")
public class TableProcessor extends AbstractProcessor  {

	/**
	 *
	 * @param annotations Anotações type passadas pelo compilador
	 * @param roundEnv Environment passado pelo compilador
	 */
	@Override
	public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {

        roundEnv.getElementsAnnotatedWith(Table.class).stream().forEach(element -> {

            //caso a anotação não possua a exceção de padrão, é aplicada regra padrão
            if (element.getAnnotation(ArchIgnorePatterns.class)==null) {
                
                Table anotacao = element.getAnnotation(Table.class);

                // An empty name also fails the prefix check, so it reports two errors.
                if (anotacao.name().isEmpty()) {
                    processingEnv.getMessager().printMessage(Diagnostic.Kind.ERROR, "ARCH ERROR: @Table com name vazio não permitido. Informar nome da tabela", element);
                }

                //prefixos aceitos: tb_, vw_ e dim_
                if ((anotacao.name().toLowerCase().startsWith("tb_")) == false &&
                        (anotacao.name().toLowerCase().startsWith("vw_")) == false &&
                        (anotacao.name().toLowerCase().startsWith("dim_")) == false) {

                    processingEnv.getMessager().printMessage(Diagnostic.Kind.ERROR, "ARCH ERROR: @Table com name fora do padrão. Informar nome da tabela conforme padronização", element);
                }
            }

        });

        // Claims @Table so later processors in the round do not see it.
        return true;
    }

    @Override
    public SourceVersion getSupportedSourceVersion() {
        return SourceVersion.latestSupported();
    }

    @Override
    public Iterable<? extends Completion> getCompletions(Element element, AnnotationMirror annotation,
            ExecutableElement member, String userText) {
        // Suggestions are quoted string literals. "fat_" is offered here but rejected by the
        // prefix check in process.
        return Arrays.asList(Completions.of("\"dim_\"", "Para tabelas DIMENSÃO (BI)")
        		, Completions.of("\"fat_\"", "Para tabelas FATO (BI)")
        		, Completions.of("\"tb_\"", "Para tabelas normais")
        		, Completions.of("\"vw_\"", "Para visões normais"));
    }

}
