/*
 * Interface extending l without adding any members of its own.
 */
package x.a.a.a.x0.b;

public interface g extends l {}
