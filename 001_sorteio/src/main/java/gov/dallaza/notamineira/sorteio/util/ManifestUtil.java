package gov.dallaza.notamineira.sorteio.util;

import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.jar.Manifest;

/**
 * <code>ManifestUtil</code>: Lê um atributo principal do MANIFEST.MF do jar de onde estas classes
 * são executadas
 */
public class ManifestUtil {

	/**
	 * Returns null when the classes do not run from a jar, or when the jar has no manifest or no
	 * such attribute.
	 */
	public static String read(String name) throws Exception {
		URL classe = ManifestUtil.class.getResource(ManifestUtil.class.getSimpleName() + ".class");
		URLConnection conexao = classe.openConnection();
		if (!(conexao instanceof JarURLConnection)) {
			return null;
		}
		Manifest manifest = ((JarURLConnection) conexao).getManifest();
		return (manifest == null) ? null : manifest.getMainAttributes().getValue(name);
	}
}
