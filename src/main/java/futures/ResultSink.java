/*
 * Completes with a value or fails with a Throwable.
 */
package futures;

public interface ResultSink {
  void complete(Object value);

  void fail(Throwable t);
}
