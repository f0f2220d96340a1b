/*
 * Abstract type whose one method maps a certificate list and a host name to a certificate list.
 */
package k0.q0.n;

import java.security.cert.Certificate;
import java.util.List;

public abstract class c {
    public abstract List<Certificate> a(List<? extends Certificate> certificates, String hostName);
}
