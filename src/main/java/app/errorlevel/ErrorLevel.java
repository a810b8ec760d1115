/*
 * Enumerates four levels, each carrying a fixed two-bit code in bits.
 */
package app.errorlevel;

public enum ErrorLevel {
  L(0x01),
  M(0x00),
  Q(0x03),
  H(0x02);

  public final int bits;

  private ErrorLevel(int bits) {
    this.bits = bits;
  }

}
