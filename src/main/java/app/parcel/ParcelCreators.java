/*
 * Holds NoneCreator, whose single shared CREATOR instance is created eagerly.
 */
package app.parcel;

public abstract class ParcelCreators {
  public static final class NoneCreator extends ParcelCreators {
    public static final ParcelCreators.NoneCreator CREATOR = new ParcelCreators.NoneCreator();
  }
}
