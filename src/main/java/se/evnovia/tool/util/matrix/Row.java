/*
 * Holds one Y key with its X-to-Z values, filled through the package-private putValue. Rows are
 * ordered by that key alone.
 */
package se.evnovia.tool.util.matrix;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class Row<Y extends Comparable<Y>, X extends Comparable<X>, Z> implements Comparable<Row<Y, X, Z>> {

  private final Y rowKey;

  public Y getRowKey() {
    return rowKey;
  }

  private Map<X, Z> data = new HashMap<>();

  public Row(Y y) {
    rowKey = y;
  }

  void putValue(X x, Z z) {
    data.put(x, z);
  }

  @Override
  public int compareTo(Row<Y, X, Z> o) {
    return rowKey.compareTo(o.getRowKey());
  }

  public Z getValue(X x) {
    return data.get(x);
  }

  /**
   * Returns the map's own key set, while getRowValues returns a new copy.
   */
  public Set<X> colSet() {
    return data.keySet();
  }

  public Map<X, Z> getRowValues() {
    return new HashMap<>(data);
  }
}
