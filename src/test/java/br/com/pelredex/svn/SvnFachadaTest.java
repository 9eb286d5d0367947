/*
 * Runs SvnFachada against a local FSFS repository that SVNKit creates fresh for each test, seeded
 * by one import with trunk/a.txt, branches and _lixo. Tests work through checkouts in the
 * temporary folder, add revisions directly with SVNKit's import, and compare file contents, status
 * maps, listings and exception messages. SvnFachada's log and its static processing flag and
 * message are shared state, so one test checks their order and content after a sequence of calls.
 */
package br.com.pelredex.svn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.internal.io.fs.FSRepositoryFactory;
import org.tmatesoft.svn.core.io.SVNRepositoryFactory;
import org.tmatesoft.svn.core.wc.SVNClientManager;
import org.tmatesoft.svn.core.wc.SVNRevision;

/**
 * Every SVN job through SvnFachada, against a local FSFS repository made per test (r1: trunk/a.txt "v1", branches/,
 * _lixo/).
 */
public class SvnFachadaTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private SvnFachada fachada;
	private SVNURL raiz;
	private URL trunk;
	private URL ramo;

	@Before
	public void criaRepositorio() throws Exception {
		FSRepositoryFactory.setup();
		// The repository is placed in a fresh "repo" folder under the rule's temporary root.
		raiz = SVNRepositoryFactory.createLocalRepository(tmp.newFolder("repo"), true, false);
		final File estrutura = tmp.newFolder("estrutura");
		grava(new File(estrutura, "trunk/a.txt"), "v1\n");
		new File(estrutura, "branches").mkdir();
		new File(estrutura, "_lixo").mkdir();
		// The whole structure is imported at infinite depth in one commit, which becomes revision
		// 1.
		SVNClientManager.newInstance().getCommitClient().doImport(estrutura, raiz, "inicial", null, false, false,
				SVNDepth.INFINITY);
		// java.net.URL writes file:/// as file:/, which SVNKit refuses; the localhost form survives the round trip
		raiz = SVNURL.parseURIEncoded("file://localhost" + raiz.getPath());
		// Both URLs are built from the localhost form. The branch does not exist until a test
		// copies trunk to it.
		trunk = new URL(raiz + "/trunk");
		ramo = new URL(raiz + "/branches/b1");
		// The login given here is replaced in one test by setLogin, whose value becomes the commit
		// author.
		fachada = new SvnFachada("teste", "senha");
	}

	@Test
	public void checkoutNaHeadENumaRevisao() throws Exception {
		// The import adds b.txt as revision 2, so the head checkout has it and the revision-1
		// checkout does not.
		importa("b.txt", "b\n");
		final File head = new File(tmp.getRoot(), "head");
		final File r1 = new File(tmp.getRoot(), "r1");
		fachada.checkout(trunk, head);
		fachada.checkout(trunk, r1, 1);
		assertEquals("b\n", le(new File(head, "b.txt")));
		assertEquals("v1\n", le(new File(r1, "a.txt")));
		assertFalse(new File(r1, "b.txt").exists());
		// getRepositorio reads the URL back from the working copy.
		assertEquals(trunk, fachada.getRepositorio(head));
	}

	@Test
	public void statusECommitDeNovosEAlteradosMenosOsIgnorados() throws Exception {
		final File wc = checkout();
		grava(new File(wc, "a.txt"), "v2\n");
		grava(new File(wc, "novo/n.txt"), "n\n");
		final File fica = new File(wc, "fica.txt");
		grava(fica, "f\n");
		grava(new File(wc, "target/x.class"), "x");
		// target/x.class is left out, so three entries remain: a.txt modified, the new folder novo
		// listed itself rather than its file, and fica.txt.
		final Map<String, String> status = status(wc);
		assertEquals(3, status.size());
		assertEquals("MODIFIED", status.get(new File(wc, "a.txt").getPath()));
		assertEquals("UNVERSIONED", status.get(new File(wc, "novo").getPath()));
		assertEquals("UNVERSIONED", status.get(fica.getPath()));
		// A folder that does not exist gives an empty list, not an error.
		assertTrue(fachada.listaArquivoNaoComitado(new File(tmp.getRoot(), "naoExiste")).isEmpty());

		// This path, with bin folders inside it, is not ignored, unlike target above.
		assertFalse(SvnUtil.ignora(new File(wc, "binario/resources/bin/x.txt")));
		fachada.setLogin("bia");
		// Paths in the list are left out of the commit and everything else is committed, so
		// fica.txt stays unversioned while the new and changed files reach the repository.
		fachada.commit(trunk, wc, Collections.singletonList(fica.getPath()), "novos e alterados");
		assertEquals(Collections.singletonMap(fica.getPath(), "UNVERSIONED"), status(wc));
		final File outra = new File(tmp.getRoot(), "outra");
		fachada.checkout(trunk, outra);
		assertEquals("v2\n", le(new File(outra, "a.txt")));
		assertEquals("n\n", le(new File(outra, "novo/n.txt")));
		assertFalse(new File(outra, "fica.txt").exists());
		assertFalse(new File(outra, "target").exists());
		// The author of the commit is the login set just before it.
		assertEquals("bia", SVNClientManager.newInstance().getWCClient().doInfo(new File(outra, "a.txt"), SVNRevision.WORKING).getAuthor());
	}

	@Test
	public void diferencaDeArquivoAlterado() throws Exception {
		final File a = new File(checkout(), "a.txt");
		grava(a, "v2\n");
		// The diff, taken by file path, holds the removed "v1" and the added "v2" lines.
		final String diff = fachada.diferencaArquivo(a.getPath());
		assertTrue(diff, diff.contains("-v1\n") && diff.contains("+v2\n"));
	}

	@Test
	public void ramoCopiaSwitchMergeEDelete() throws Exception {
		fachada.copy(trunk, ramo, "cria ramo");
		assertTrue(fachada.existeRepositorio(ramo));
		final File wc = checkout();
		fachada.switchSvn(ramo, wc);
		assertEquals(ramo, fachada.getRepositorio(wc));
		// The first index equals the last, so one switch writes its header to the log only once.
		assertEquals(fachada.getLog().indexOf("INICIO SWITCH"), fachada.getLog().lastIndexOf("INICIO SWITCH"));
		grava(new File(wc, "a.txt"), "ramo\n");
		// An empty exclusion list commits every change.
		fachada.commit(ramo, wc, Collections.<String>emptyList(), "no ramo");

		fachada.switchSvn(trunk, wc);
		assertEquals(trunk, fachada.getRepositorio(wc));
		assertEquals("v1\n", le(new File(wc, "a.txt")));
		// The merge brings the branch change into the trunk working copy without committing it.
		fachada.merge(ramo, wc);
		assertEquals("ramo\n", le(new File(wc, "a.txt")));

		fachada.delete(ramo, "remove ramo");
		assertFalse(fachada.existeRepositorio(ramo));
	}

	@Test
	public void updateTrazARevisaoNova() throws Exception {
		final File wc = checkout();
		importa("b.txt", "b\n");
		fachada.update(trunk, wc);
		assertEquals("b\n", le(new File(wc, "b.txt")));
	}

	@Test
	public void listaFilhosDaPastaMenosOsIniciadosPorSublinhado() throws Exception {
		// The listing is sorted, leaves out names starting with an underscore, and is the same
		// with or without the trailing slash.
		final List<String> lista = fachada.list(new URL(raiz + "/"));
		assertTrue(lista.toString(), lista.containsAll(Arrays.asList("trunk", "branches")));
		assertFalse(lista.toString(), lista.contains("_lixo"));
		assertEquals(Arrays.asList("branches", "trunk"), lista);
		assertEquals(lista, fachada.list(new URL(raiz.toString())));
	}

	@Test
	public void existeRepositorio() throws Exception {
		assertTrue(fachada.existeRepositorio(trunk));
		assertFalse(fachada.existeRepositorio(new URL(raiz + "/naoExiste")));
		// A folder that is not a repository gives false rather than an exception.
		assertFalse(fachada.existeRepositorio(new URL("file://localhost" + tmp.newFolder("semRepo").getPath())));
	}

	@Test
	public void repositorioOuPastaInexistenteDaoAMensagemDoTrabalhador() throws Exception {
		final URL semRepo = new URL(raiz + "/naoExiste");
		final File semPasta = new File(tmp.getRoot(), "semPasta");
		final File wc = checkout();
		// Each operation reports a missing repository with its own wording, so each expected
		// message matches its call exactly, including case, spaces and trailing characters.
		erro("Repositório " + semRepo + " NÃO localizado", () -> fachada.checkout(semRepo, semPasta));
		erro("Repositório " + semRepo + " NÃO localizado", () -> fachada.copy(semRepo, ramo, "x"));
		erro("Repositório " + semRepo + " NÃO localizado", () -> fachada.delete(semRepo, "x"));
		erro("Repositório " + semRepo + " NÃO localizado", () -> fachada.commit(semRepo, wc, null, "x"));
		erro("Repositório " + semRepo + " NÃO localizado", () -> fachada.merge(semRepo, wc));
		erro("Repositório " + semRepo + " NÃO Localizado ", () -> fachada.switchSvn(semRepo, wc));
		erro("Repositório " + semRepo + " NÃO Localizado ! ", () -> fachada.update(semRepo, wc));
		// Messages about the working folder show its absolute path.
		final String pasta = semPasta.getAbsolutePath();
		erro("Pasta trabalho " + pasta + " NÃO Localizado ", () -> fachada.commit(trunk, semPasta, null, "x"));
		erro("Pasta trabalho " + pasta + " NÃO Localizado ", () -> fachada.switchSvn(trunk, semPasta));
		erro("Pasta trabalho " + pasta + " NÃO Localizado ", () -> fachada.diferencaArquivo(pasta));
		erro("Pasta de trabalho " + pasta + " NÃO localizado", () -> fachada.merge(trunk, semPasta));
		erro("Pasta de trabalhado " + pasta + " NÃO Localizado ! ", () -> fachada.update(trunk, semPasta));
	}

	@Test
	public void logCompartilhadoEFlagsDeProcessamento() throws Exception {
		// The processing flag is static and switches on and off with these two calls.
		SvnFachada.inicioProcessamento();
		assertTrue(SvnFachada.isProcessando());
		SvnFachada.fimProcessamento();
		assertFalse(SvnFachada.isProcessando());

		final File wc = checkout();
		// The static message is set when the checkout starts, with the operation name and the
		// folder.
		assertTrue(SvnFachada.mensagemProcessamento.startsWith("CHECKOUT: " + wc.getPath()));
		fachada.update(trunk, wc);
		assertTrue(fachada.getLog().indexOf("INICIO CHECKOUT") < fachada.getLog().indexOf("INICIO UPDATE"));
		// Once the log is emptied, the next copy's log begins with its own header.
		fachada.limpaLog();
		assertEquals("", fachada.getLog().toString());
		fachada.copy(trunk, ramo, "ramo");
		assertTrue(fachada.getLog().toString().startsWith("######################### INICIO COPY"));
		assertEquals("COPY: " + trunk + " -> " + ramo, SvnFachada.mensagemProcessamento);
	}

	private File checkout() throws Exception {
		final File wc = new File(tmp.getRoot(), "wc");
		fachada.checkout(trunk, wc);
		return wc;
	}

	private Map<String, String> status(final File wc) throws Exception {
		return fachada.listaArquivoNaoComitado(wc).stream()
				.collect(Collectors.toMap(StatusArquivoForm::getArquivo, StatusArquivoForm::getStatus));
	}

	private void importa(final String nome, final String conteudo) throws Exception {
		// A uniquely named temporary file is imported at empty depth under the given name in
		// trunk, as one new revision.
		final File arquivo = tmp.newFile();
		grava(arquivo, conteudo);
		SVNClientManager.newInstance().getCommitClient().doImport(arquivo, raiz.appendPath("trunk/" + nome, false),
				"importa " + nome, null, false, false, SVNDepth.EMPTY);
	}

	private static void grava(final File arquivo, final String conteudo) throws Exception {
		// Parent folders are created so nested paths such as novo/n.txt and target/x.class can be
		// written.
		arquivo.getParentFile().mkdirs();
		Files.writeString(arquivo.toPath(), conteudo);
	}

	private static String le(final File arquivo) throws Exception {
		return Files.readString(arquivo.toPath());
	}

	private interface Acao {
		void executa() throws Exception;
	}

	/**
	 * fail throws AssertionError, which is not an Exception, so the catch does not hide a call
	 * that threw nothing.
	 */
	private static void erro(final String mensagem, final Acao acao) {
		try {
			acao.executa();
			fail("esperava: " + mensagem);
		} catch (final Exception e) {
			assertEquals(mensagem, e.getMessage());
		}
	}
}
