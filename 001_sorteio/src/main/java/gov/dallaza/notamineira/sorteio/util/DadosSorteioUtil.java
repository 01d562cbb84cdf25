/*
 * Loads two classpath text tables into maps sorted by ascending integer code. Each method reads
 * its resource as ISO-8859-1, splits every line on semicolons and keeps the code;name pairs.
 */
package gov.dallaza.notamineira.sorteio.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.SortedMap;
import java.util.TreeMap;

public class DadosSorteioUtil {

	public static SortedMap<Integer, String> obterDadosRegioes() throws NumberFormatException, IOException {

		SortedMap<Integer, String> mapRegioes = new TreeMap<Integer, String>();

		// If the resource is absent this is null, and the InputStreamReader constructor then fails
		// before any line is read.
		InputStream is = DadosSorteioUtil.class.getResourceAsStream("/dados/CodigosRegioes.txt");
		InputStreamReader isr = new InputStreamReader(is, "ISO-8859-1");
		try (BufferedReader ir = new BufferedReader(isr)) {
			String linha;
			while ((linha = ir.readLine()) != null) {
				String[] partes = linha.split(";");
				// Lines with other than two fields are skipped: "3101;A;B" yields three parts, and
				// "3101;" yields one because split drops trailing empty strings.
				if (partes.length != 2) {
					continue;
				}
				// A non-numeric or space-padded code throws NumberFormatException and aborts the
				// whole load; a repeated code keeps the name from its last line.
				mapRegioes.put(new Integer(partes[0]), partes[1]);
			}
		}
		
		return mapRegioes;
	}
	
	/**
	 * Applies the same line rules as obterDadosRegioes to the municipality table.
	 */
	public static SortedMap<Integer, String> obterDadosMunicipios() throws NumberFormatException, IOException {

		SortedMap<Integer, String> mapMunicipios = new TreeMap<Integer, String>();

		InputStream is = DadosSorteioUtil.class.getResourceAsStream("/dados/CodigosMunicipios.txt");
		InputStreamReader isr = new InputStreamReader(is, "ISO-8859-1");
		try (BufferedReader ir = new BufferedReader(isr)) {
			String linha;
			while ((linha = ir.readLine()) != null) {
				String[] partes = linha.split(";");
				if (partes.length != 2) {
					continue;
				}
				mapMunicipios.put(new Integer(partes[0]), partes[1]);
			}
		}
		
		return mapMunicipios;
	}
}
