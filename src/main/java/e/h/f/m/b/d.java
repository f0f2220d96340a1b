/*
 * Declares an empty final class in this package with no fields or methods.
 */
package e.h.f.m.b;

public final class d {
}
