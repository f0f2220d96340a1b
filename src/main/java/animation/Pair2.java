package animation;

/**
 * Two values of the same type, held in public mutable fields.
 */
public final class Pair2<T> {

  /**
   * ResponseBundle.evaluate overwrites both fields on every call.
   */
  public T first;
  public T second;
}
