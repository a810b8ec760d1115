/*
 * Checks each error level's fixed two-bit code, and that L's code differs from its ordinal, so the
 * code can't be taken from declaration order.
 */
package app.errorlevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class ErrorLevelTest {
  @Test
  public void bitsDifferFromOrdinal() {
    assertEquals(0x01, ErrorLevel.L.bits);
    assertEquals(0x00, ErrorLevel.M.bits);
    assertEquals(0x03, ErrorLevel.Q.bits);
    assertEquals(0x02, ErrorLevel.H.bits);
    assertNotEquals(ErrorLevel.L.ordinal(), ErrorLevel.L.bits);
  }
}
