/*
 * Holds a width-by-height grid of bytes stored row by row; the accessors take x before y, and
 * toString dumps the cells as text.
 */
package app.matrix;

/**
 * <p>A class which wraps a 2D array of bytes, indexed as [y][x].</p>
 */
public final class ByteMatrix {

  public final byte[][] bytes;
  public final int width;
  public final int height;

  public ByteMatrix(int width, int height) {
    // Rows are allocated first, so bytes[y] is one row of width cells.
    bytes = new byte[height][width];
    this.width = width;
    this.height = height;
  }

  public byte get(int x, int y) {
    return bytes[y][x];
  }

  public void set(int x, int y, int value) {
    // The cast keeps only the low eight bits, so 257 is stored as 1.
    bytes[y][x] = (byte)value;
  }

  public void setBoolean(int x, int y, boolean value) {
    bytes[y][x] = (byte) (value ? 1 : 0);
  }

  @Override
  public String toString() {
    StringBuilder result = new StringBuilder(2 * width * height + 2);
    for (int y = 0; y < height; ++y) {
      byte[] bytesY = bytes[y];
      for (int x = 0; x < width; x++) {
        byte b = bytesY[x];
        // Only 0 and 1 print as digits; any other value, such as 2 or -1, prints as two spaces, so
        // a row {1, 2} prints as " 1  ".
        switch (b) {
          case 0:
            result.append(" 0");
            break;
          case 1:
            result.append(" 1");
            break;
          default:
            result.append("  ");
            break;
        }
      }
      result.append('\n');
    }
    return result.toString();
  }
}
