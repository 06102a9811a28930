/*
 * Compresses one image by decoding its bytes with a sample size, scaling it to fit the requested
 * width and height without enlarging, rotating it and encoding it in this handler's format. For
 * JPEG with keepExif set, the result goes through a temporary cache file so that the input's EXIF
 * tags can be copied onto it. The file's bytes are then written to the output stream.
 */
package formats;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;

/** Decodes, scales down to fit, rotates and encodes in one Bitmap format. */
public class BitmapFormatHandler implements FormatHandler {
  public final Bitmap.CompressFormat format;

  public BitmapFormatHandler(Bitmap.CompressFormat format) {
    this.format = format;
  }

  @Override
  public void compress(Context ctx, byte[] data, OutputStream out, int width, int height,
      int quality, int rotation, boolean keepExif, int sampleSize) throws Exception {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inSampleSize = sampleSize;
    Bitmap source = BitmapFactory.decodeByteArray(data, 0, data.length, options);
    if (source == null) {
      throw new IOException("Cannot decode the image");
    }
    int w = source.getWidth();
    int h = source.getHeight();
    // Scaling a 4000x3000 source into 1000x1000 gives min(1, 0.25, 0.333) = 0.25, so the result is
    // 1000x750; a source already inside the bounds keeps scale 1.
    float scale = Math.min(1f, Math.min((float) width / w, (float) height / h));
    Matrix matrix = new Matrix();
    matrix.postScale(scale, scale);
    matrix.postRotate(rotation);
    Bitmap bitmap = Bitmap.createBitmap(source, 0, 0, w, h, matrix, true);
    if (!keepExif || format != Bitmap.CompressFormat.JPEG) {
      bitmap.compress(format, quality, out);
      return;
    }
    // ExifInterface saves only to a file, so the output passes through one.
    File file = File.createTempFile("compress", ".jpg", ctx.getCacheDir());
    try {
      try (FileOutputStream fileOut = new FileOutputStream(file)) {
        bitmap.compress(format, quality, fileOut);
      }
      ExifInterface from = new ExifInterface(new ByteArrayInputStream(data));
      ExifInterface to = new ExifInterface(file.getAbsolutePath());
      for (Field field : ExifInterface.class.getFields()) {
        String name = field.getName();
        // Copies each public TAG_ constant except thumbnail tags, and only where the new file
        // lacks that tag, so tags already present in the output are kept.
        if (name.startsWith("TAG_") && !name.contains("THUMBNAIL")) {
          String tag = (String) field.get(null);
          String value = from.getAttribute(tag);
          if (value != null && to.getAttribute(tag) == null) {
            to.setAttribute(tag, value);
          }
        }
      }
      to.saveAttributes();
      out.write(Files.readAllBytes(file.toPath()));
    } finally {
      // The temporary file is deleted whether the EXIF copy succeeds or throws.
      file.delete();
    }
  }
}
