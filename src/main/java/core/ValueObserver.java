/*
 * Receives either a value or a Throwable through two callbacks.
 */
package core;

public interface ValueObserver {
  void onValue(Object value);

  void onError(Throwable t);
}
