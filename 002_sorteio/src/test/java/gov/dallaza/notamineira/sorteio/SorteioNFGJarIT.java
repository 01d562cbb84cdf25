package gov.dallaza.notamineira.sorteio;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.jar.JarFile;

import org.junit.Test;

/** The runnable jar as it is built: its Main-Class, and the version that Versao reads from it. */
public class SorteioNFGJarIT {

	@Test
	public void oJarDizSuaVersaoEAJanelaQueAbre() throws Exception {
		String versao = System.getProperty("versao");
		File jar = new File("target/SorteioNFG_" + versao + ".jar");
		try (JarFile arquivo = new JarFile(jar)) {
			assertEquals("gov.dallaza.notamineira.sorteio.view.SorteioNFG",
					arquivo.getManifest().getMainAttributes().getValue("Main-Class"));
		}
		// only the jar on the class path, as with java -jar
		try (URLClassLoader jarSozinho = new URLClassLoader(new URL[] { jar.toURI().toURL() }, null)) {
			Class<?> classe = jarSozinho.loadClass("gov.dallaza.notamineira.sorteio.business.Versao");
			Object versaoDoJar = classe.getMethod("get").invoke(null);
			assertEquals(versao, classe.getMethod("getNumero").invoke(versaoDoJar));
			jarSozinho.loadClass("gov.dallaza.notamineira.sorteio.view.SorteioNFG").getMethod("main", String[].class);
		}
	}
}
