/*
 * Mutable float width and height, 1 by 1 by default, printed as e.g. 2.0x3.0.
 */
package animation;

public final class Size {

  public float width;
  public float height;

  public Size() {
    this(1.0f, 1.0f);
  }

  public Size(float width, float height) {
    this.width = width;
    this.height = height;
  }

  @Override
  public final String toString() {
    return width + "x" + height;
  }
}
