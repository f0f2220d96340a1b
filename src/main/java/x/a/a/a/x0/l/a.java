/*
 * Generic interface with two type parameters, K and V, and no members.
 */
package x.a.a.a.x0.l;

public interface a<K, V> {}
