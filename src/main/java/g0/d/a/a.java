/*
 * Declares an empty public, non-final class with no members.
 */
package g0.d.a;

public class a {
}
