/*
 * Shared flow whose current value can be read and replaced directly.
 */
package flow;

public interface MutableStateValue<T> extends ReadonlySharedFlow<T>, SharedCollector<T> {

    T getValue();

    void setValue(T value);

}
