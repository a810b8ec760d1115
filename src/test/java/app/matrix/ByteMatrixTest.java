/*
 * Checks that get and set take x then y while the array is indexed y first, and that 257 (0x101)
 * is stored as 1.
 */
package app.matrix;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ByteMatrixTest {
  @Test
  public void indexesXThenYAndKeepsLowEightBits() {
    ByteMatrix m = new ByteMatrix(3, 2);
    m.set(2, 1, 257);
    m.setBoolean(0, 1, true);
    assertEquals(1, m.get(2, 1));
    assertEquals(1, m.bytes[1][2]);
    assertEquals(0, m.get(1, 1));
    m.set(1, 0, 7);
    assertEquals(" 0   0\n 1 0 1\n", m.toString());
  }
}
