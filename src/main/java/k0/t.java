/*
 * Interface mapping a host string to a list of InetAddress values; a_4 holds a shared default
 * instance of s.
 */
package k0;

import java.net.InetAddress;
import java.util.List;

public interface t {
    t a_4 = new s();

    List<InetAddress> a(String host);
}
