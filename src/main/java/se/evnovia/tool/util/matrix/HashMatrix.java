/*
 * Stores values in a two-level hash map keyed first by X and then by Y. Reads and writes go
 * straight to the maps. Iteration first copies every cell into a list. getRows and transpose walk
 * that copy: getRows groups cells by Y into Row objects, and transpose swaps each cell's two keys.
 */
package se.evnovia.tool.util.matrix;

import com.google.common.collect.Ordering;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

public class HashMatrix<X extends Comparable<X>, Y extends Comparable<Y>, Z> implements Iterable<Cell<X, Y, Z>> {

  private final Map<X, Map<Y, Z>> byXToByYToZ = new HashMap<>();

  public synchronized void put(X x, Y y, Z z) {
    // Each X's inner map is created on its first put; a repeated (x, y) pair overwrites the
    // earlier value.
    if (!byXToByYToZ.containsKey(x)) {
      byXToByYToZ.put(x, new HashMap<>());
    }
    Map<Y, Z> byYToZ = byXToByYToZ.get(x);
    byYToZ.put(y, z);
  }

  @Override
  public Iterator<Cell<X, Y, Z>> iterator() {
    // Cells are collected into a new list before iterating, so the returned iterator walks a copy
    // in hash order, not the live maps.
    final ArrayList<Cell<X, Y, Z>> result = new ArrayList<>();
    byXToByYToZ.keySet().forEach(new Consumer<X>() {
      @Override
      public void accept(final X x) {
        final Map<Y, Z> byYToZ = HashMatrix.this.byXToByYToZ.get(x);
        byYToZ.keySet().forEach(new Consumer<Y>() {
          @Override
          public void accept(final Y y) {
            Z z = byYToZ.get(y);
            result.add(new Cell<>(x, y, z));
          }
        });
      }
    });
    return result.iterator();
  }

  public synchronized Z get(X x, Y y) {
    // An unknown x gives null, the same result as an unknown y or a stored null value.
    if (!byXToByYToZ.containsKey(x)) {
      return null;
    }
    Map<Y, Z> byYToZ = byXToByYToZ.get(x);
    return byYToZ.get(y);
  }

  public List<Row<Y, X, Z>> getRows() {
    final Map<Y, Row<Y, X, Z>> result = new HashMap<>();

    iterator().forEachRemaining(new Consumer<Cell<X, Y, Z>>() {
      @Override
      public void accept(final Cell<X, Y, Z> aCell) {
        if (!result.containsKey(aCell.getY())) {
          result.put(aCell.getY(), new Row<>(aCell.getY()));
        }
        Row<Y, X, Z> row = result.get(aCell.getY());
        row.putValue(aCell.getX(), aCell.getZ());
      }
    });
    // Rows compare only by Y, so sorting orders them by Y; cells (a,2), (b,1), (a,1) give row 1
    // holding a and b, then row 2 holding a.
    return new ArrayList<>(Ordering.natural().sortedCopy(result.values()));
  }

  public HashMatrix<Y, X, Z> transpose() {
    final HashMatrix<Y, X, Z> result = new HashMatrix<>();
    iterator().forEachRemaining(cell -> result.put(cell.getY(), cell.getX(), cell.getZ()));
    return result;
  }

  public Set<Y> getYSet() {
    Set<Y> result = new HashSet<>();
    // Union of every inner map's keys, so a Y stored under several X values appears once.
    byXToByYToZ.values().forEach(t -> result.addAll(t.keySet()));
    return result;
  }

  public Set<X> getXSet() {
    return new HashSet<>(byXToByYToZ.keySet());
  }

  public void removeByY(Y y) {
    // Drops y from every inner map; the X keys themselves stay in the outer map.
    byXToByYToZ.forEach((x, map) -> map.remove(y));
  }
}
