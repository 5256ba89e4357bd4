/*
 * StringBuilder helpers for assembling text, one of which registers an algorithm with a
 * BouncyCastle provider.
 */
package app.util;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;

public final class ProviderUtils {
    public static String appendWithChar(StringBuilder b, String s, char c) {
        return b.append(s).append(c).toString();
    }
    
    /**
     * Appends the OID to b and registers the resulting text as an algorithm key with value s. It
     * returns a fresh builder starting with s2, and b keeps the appended OID.
     */
    public static StringBuilder addAlgorithmAndReset(String s, String s2, StringBuilder b, ASN1ObjectIdentifier oid, ConfigurableProvider configurableProvider) {
        b.append(oid);
        configurableProvider.addAlgorithm(b.toString(), s);
        return new StringBuilder().append(s2);
    }
}
