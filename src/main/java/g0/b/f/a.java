/*
 * Holds three public static int arrays of six, two and four constant values, with no logic.
 */
package g0.b.f;

public final class a {

    public static final int[] a = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};

    public static final int[] b = {16842960, 16843161};

    public static final int[] c = {16843161, 16843849, 16843850, 16843851};
}
