/*
 * Compiles small entity sources with the platform compiler, with the project's classes and the JPA
 * jar as both class path and processor path, so the annotation processors run over them. compila
 * writes each source to the temporary folder under its class name and collects diagnostics into
 * the shared collector, returning whether compilation succeeded; erros then reads the error
 * messages from that collector. One test expects every rule breach to be reported, the other
 * expects sources that follow the rules to compile.
 */
package br.com.pelredex.processor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import javax.persistence.Table;
import javax.tools.Diagnostic;
import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Compila classes de uma aplicacao com o jar (target/classes, com META-INF/services) no processor path.
 */
public class ProcessorsTest {

	/**
	 * Prepended to each source so the tests can use the annotations without qualifying them.
	 */
	private static final String IMPORTS = "import javax.persistence.*;\nimport br.com.pelredex.annotation.*;\n";

	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	private final DiagnosticCollector<JavaFileObject> diagnosticos = new DiagnosticCollector<>();

	private boolean compila(String... classes) throws Exception {
		List<File> fontes = new ArrayList<>();
		for (String classe : classes) {
			// Takes the first word after "class ": for "public class Cliente { ... }" this gives
			// "Cliente", which is the file name a public class requires.
			String nome = classe.replaceAll("(?s).*?class (\\w+).*", "$1");
			File fonte = new File(pasta.getRoot(), nome + ".java");
			Files.write(fonte.toPath(), (IMPORTS + classe).getBytes(StandardCharsets.UTF_8));
			fontes.add(fonte);
		}
		// Joins the location of the processor classes with the location of
		// javax.persistence.Table.
		String caminho = caminho(TableProcessor.class) + File.pathSeparator + caminho(Table.class);
		JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
		try (StandardJavaFileManager arquivos = javac.getStandardFileManager(null, null, StandardCharsets.UTF_8)) {
			// -implicit:none stops class files from being generated for sources that are only
			// found through the class path.
			List<String> opcoes = Arrays.asList("-processorpath", caminho, "-classpath", caminho,
					"-d", pasta.getRoot().getPath(), "-implicit:none");
			return javac.getTask(null, arquivos, diagnosticos, opcoes, null, arquivos.getJavaFileObjectsFromFiles(fontes)).call();
		}
	}

	private static String caminho(Class<?> classe) throws Exception {
		return new File(classe.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
	}

	private TreeSet<String> erros() {
		TreeSet<String> erros = new TreeSet<>();
		for (Diagnostic<? extends JavaFileObject> d : diagnosticos.getDiagnostics()) {
			// Only errors are kept. The TreeSet removes duplicates and sorts, so the comparison
			// ignores order and repeats.
			if (d.getKind() == Diagnostic.Kind.ERROR) {
				erros.add(d.getMessage(null));
			}
		}
		return erros;
	}

	@Test
	public void classeForaDasRegrasFalhaComCadaMensagemArch() throws Exception {
		// Cliente breaks each rule once: table "cliente" and column "codigo" lack the naming
		// pattern, one column name is empty, cpf and descricao are not attributes of the class,
		// and "nome" has none of the bundle prefixes.
		assertFalse(compila("@Entity @Table(name = \"cliente\") @Exclusivos(atributos = {\"nome\", \"cpf\"})\n"
				+ "@Lookup(atributoCodigo = \"id\", atributoDescricao = \"descricao\")\n"
				+ "public class Cliente { @Column(name = \"codigo\") Long id; @Column(name = \"\") @Obrigatorio(\"nome\") String nome; }\n"));
		assertEquals(new TreeSet<>(Arrays.asList(
				"ARCH ERROR: @Table com name fora do padrão. Informar nome da tabela conforme padronização",
				"ARCH ERROR: @Column com name fora do padrão. Informar nome da coluna da tabela conforme padronização",
				"ARCH ERROR: @Column com name vazio não permitido. Informar nome da coluna da tabela",
				"ARCH ERROR: Atributo cpf não localizado na anotação @Exclusivos da classe Cliente",
				"ARCH ERROR: Atributo descricao não localizado na anotação @Lookup(atributoDescricao) da classe Cliente",
				"ARCH ERROR: @Obrigatorio com value igual nome fora do padrao para uma chave do bundle. "
						+ "Utilizar o seguinte prefixo: \"label.\" ou \"message.\" ou \"required.\" .")), erros());
	}

	@Test
	public void classesQueSeguemAsRegrasCompilam() throws Exception {
		// The errors are passed as the message so that a failure shows them. Prefixes tb_, cd_ and
		// nm_, the uppercase VW_ table and @Obrigatorio with no value all pass, and
		// @ArchIgnorePatterns lets "tempo" and "ano" through.
		assertTrue(erros().toString(), compila(
				"@Entity @Table(name = \"tb_cliente\") @Exclusivos(atributos = {\"nome\"})\n"
						+ "@Lookup(atributoCodigo = \"id\", atributoDescricao = \"nome\")\n"
						+ "public class Cliente { @Column(name = \"cd_cliente\") Long id;\n"
						+ " @Column(name = \"nm_cliente\") @Obrigatorio(\"label.nome\") String nome;\n"
						+ " @Obrigatorio(\"required.nome\") String apelido; @Obrigatorio(\"message.x\") String a; @Obrigatorio String b; }\n",
				"@Entity @Table(name = \"VW_RESUMO\") public class Resumo { @Column(name = \"cd_resumo\") Long id; }\n",
				"@Entity @Table(name = \"tempo\") @ArchIgnorePatterns public class Tempo { @Column(name = \"ano\") Integer ano; }\n"));
		// The class file shows that Tempo was actually compiled, not merely left without errors.
		assertTrue(new File(pasta.getRoot(), "Tempo.class").exists());
	}
}
