package se.evnovia.tool.util.matrix;

/**
 * One value of a HashMatrix with its x and y keys.
 */
public class Cell<X, Y, Z> {

  private final X x;
  private final Y y;
  private final Z z;

  public Cell(X x, Y y, Z z) {
    this.x = x;
    this.y = y;
    this.z = z;
  }

  public X getX() {
    return x;
  }

  public Y getY() {
    return y;
  }

  public Z getZ() {
    return z;
  }
}
