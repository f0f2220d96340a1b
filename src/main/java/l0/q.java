/*
 * Holds one static Logger, fetched once through Logger.getLogger when the class loads.
 */
package l0;

import java.util.logging.Logger;

public final class q {
    public static final Logger a = Logger.getLogger("okio.Okio");
}
