/*
 * Drains a stream through a DigestInputStream so the MD5 digest accumulates as bytes pass, then
 * returns the 16-byte result as 32 lowercase hex characters.
 */
package gov.dallaza.notamineira.sorteio.util;

import java.io.IOException;
import java.io.InputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.xml.bind.annotation.adapters.HexBinaryAdapter;

/** 
 * <code>DigestUtil</code>: Calcula o código MD5 de um InputStream
 */
public class DigestUtil {
	  public static String getHashMD5(InputStream is) throws NoSuchAlgorithmException, IOException {
		    MessageDigest md = MessageDigest.getInstance("MD5");
		    InputStream mis = new DigestInputStream(is, md);
		    // The bytes read are discarded, since the loop only drives the digest update; an empty
		    // stream yields the digest of zero bytes.
		    byte[] buf = new byte[10240];
		    while (mis.read(buf, 0, 10240) != -1);

		    // The caller's stream is closed here, so it cannot be reused after the call.
		    mis.close();
		    is.close();
		    
		    byte[] res = md.digest();
		    // HexBinaryAdapter emits uppercase hex, hence the lowercasing.
		    return new HexBinaryAdapter().marshal(res).toLowerCase();
	  }
}
