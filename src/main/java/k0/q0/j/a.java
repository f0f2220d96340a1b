/*
 * Checked exception type extending IOException that adds no fields or methods.
 */
package k0.q0.j;

import java.io.IOException;

public final class a extends IOException {}
