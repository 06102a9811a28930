/*
 * Reads the EXIF tags from a stream once, at construction, and maps the orientation tag to a
 * clockwise rotation in degrees.
 */
package exif;

import android.media.ExifInterface;
import java.io.IOException;
import java.io.InputStream;

public class ExifReader {
  private final ExifInterface exif;

  public ExifReader(InputStream in) throws IOException {
    exif = new ExifInterface(in);
  }

  /** The clockwise rotation the orientation tag asks for: 0, 90, 180 or 270. */
  public int getRotation() {
    // A missing tag reads as 0, and flipped or transposed orientations fall to the default, so
    // both give 0.
    switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)) {
      case ExifInterface.ORIENTATION_ROTATE_90:
        return 90;
      case ExifInterface.ORIENTATION_ROTATE_180:
        return 180;
      case ExifInterface.ORIENTATION_ROTATE_270:
        return 270;
      default:
        return 0;
    }
  }
}
