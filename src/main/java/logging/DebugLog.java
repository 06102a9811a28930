/*
 * Thin wrappers over android.util.Log for debug, debug with a Throwable, and error, each using a
 * caller-given tag.
 */
package logging;

import android.util.Log;

public final class DebugLog {
  public static void debug(String tag, String msg) {
    Log.d(tag, msg);
  }

  public static void debugWithCause(String tag, String msg, Throwable cause) {
    Log.d(tag, msg, cause);
  }

  public static void error(String tag, String msg) {
    Log.e(tag, msg);
  }
}
