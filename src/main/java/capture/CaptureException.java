/*
 * A checked exception with a message, which CaptureCallback sends under capture_failed.
 */
package capture;

public class CaptureException extends Exception {
  public CaptureException(String message) {
    super(message);
  }
}
