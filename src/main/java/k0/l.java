/*
 * Empty interface that declares no methods of its own.
 */
package k0;

public interface l {}
