/*
 * Throws IllegalStateException when the calling thread's looper is not the main looper, or when a
 * given condition is false.
 */
package checks;

import android.os.Looper;

public final class Checks {
  public static void checkMainThread() {
    if (Looper.myLooper() != Looper.getMainLooper()) {
      throw new IllegalStateException("Not in application's main thread");
    }
  }

  public static void checkState(String message, boolean expression) {
    if (!expression) {
      throw new IllegalStateException(message);
    }
  }
}
