/*
 * Interface that extends ReadonlyFlow without declaring any members of its own.
 */
package flow;

public interface ReadonlySharedFlow<T> extends ReadonlyFlow<T> {

}
