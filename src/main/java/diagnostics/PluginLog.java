/*
 * Writes info messages to the Android log under the tag Plugin.
 */
package diagnostics;

import android.util.Log;

public final class PluginLog {
  public static void info(String message) {
    Log.i("Plugin", message);
  }
}
