/*
 * Maps format codes to handlers once, when the class loads: 0 is JPEG, 1 is PNG and 3 is WEBP. A
 * lookup of 2 or any other code returns null.
 */
package registry;

import android.graphics.Bitmap.CompressFormat;
import formats.BitmapFormatHandler;
import formats.FormatHandler;
import java.util.HashMap;
import java.util.Map;

/** Format codes from the Dart side; 2 has no handler. */
public final class Formats {
  public static final Map<Integer, FormatHandler> handlers = new HashMap<>();

  static {
    handlers.put(0, new BitmapFormatHandler(CompressFormat.JPEG));
    handlers.put(1, new BitmapFormatHandler(CompressFormat.PNG));
    handlers.put(3, new BitmapFormatHandler(CompressFormat.WEBP));
  }
}
