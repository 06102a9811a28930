package capture;

/** A captured image held in memory as JPEG bytes. */
public class CapturedImage {
  public final byte[] bytes;
  public boolean closed;

  public CapturedImage(byte[] bytes) {
    this.bytes = bytes;
  }

  public void close() {
    closed = true;
  }
}
