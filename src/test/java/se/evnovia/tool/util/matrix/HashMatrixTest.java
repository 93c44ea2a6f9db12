/*
 * Checks HashMatrix, which maps an x key and a y key to a value, through put, get, row listing,
 * transpose and removal by y.
 */
package se.evnovia.tool.util.matrix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

class HashMatrixTest {

  @Test
  void putGetRowsTransposeAndRemove() {
    HashMatrix<String, Integer, String> matrix = new HashMatrix<>();
    matrix.put("b", 2, "b2");
    // A second put on the same key pair replaces the value.
    matrix.put("a", 1, "old");
    matrix.put("a", 1, "a1");
    matrix.put("b", 1, "b1");
    assertEquals("a1", matrix.get("a", 1));
    assertNull(matrix.get("a", 2));
    assertNull(matrix.get("c", 1));

    // Here getRows groups the values by y, with y=1 before y=2, and each row maps x to its value.
    List<Row<Integer, String, String>> rows = matrix.getRows();
    assertEquals(2, rows.size());
    assertEquals(1, rows.get(0).getRowKey());
    assertEquals(Map.of("a", "a1", "b", "b1"), rows.get(0).getRowValues());
    assertEquals(Map.of("b", "b2"), rows.get(1).getRowValues());

    // transpose swaps the keys, so ("b", 2) becomes (2, "b"), and the old y keys become the x set.
    HashMatrix<Integer, String, String> transposed = matrix.transpose();
    assertEquals("b2", transposed.get(2, "b"));
    assertEquals(Set.of(1, 2), transposed.getXSet());

    // removeByY drops every cell with y=1, leaving only y=2.
    matrix.removeByY(1);
    assertNull(matrix.get("b", 1));
    assertEquals("b2", matrix.get("b", 2));
    assertEquals(Set.of(2), matrix.getYSet());
  }

}
