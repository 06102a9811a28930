/*
 * Encodes image bytes to a stream, given bounds, quality, rotation, EXIF choice and sampling.
 */
package formats;

import android.content.Context;
import java.io.OutputStream;

public interface FormatHandler {
  void compress(Context ctx, byte[] data, OutputStream out, int width, int height, int quality,
      int rotation, boolean keepExif, int sampleSize) throws Exception;
}
