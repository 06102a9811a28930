/*
 * Tests for CompressTask, run through DispatchTask kind 11 with the application context, each
 * reading the value or the error code and message left in a j_2. Source images come from jpeg,
 * which writes EXIF tags into them. Formats.handlers maps a format number to its handler, so a
 * number with no entry fails, and the test that registers one must remove it again.
 */
package camera.tasks;

import static org.junit.Assert.*;

import android.graphics.*;
import android.media.ExifInterface;
import compress.CompressTask;
import j9.j_2;
import java.io.*;
import java.nio.file.Files;
import java.util.Arrays;
import k9.o_2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import registry.Formats;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompressTest {
  /** A JPEG with an EXIF orientation of 90 and a make. */
  private static byte[] jpeg(int w, int h) throws Exception {
    File file = File.createTempFile("src", ".jpg");
    try (FileOutputStream out = new FileOutputStream(file)) {
      Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
    }
    ExifInterface exif = new ExifInterface(file.getAbsolutePath());
    exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
    exif.setAttribute(ExifInterface.TAG_MAKE, "Sotech");
    exif.saveAttributes();
    return Files.readAllBytes(file.toPath());
  }

  /** Arguments: data, width, height, quality, rotation, auto-rotate, format, keep-EXIF, sample size. */
  private static j_2 compress(Object... args) {
    j_2 result = new j_2();
    // The arguments travel as a positional list inside the call object.
    CompressTask task = new CompressTask(new o_2("compress", Arrays.asList(args)), result);
    new DispatchTask(11, task, RuntimeEnvironment.getApplication()).run();
    return result;
  }

  @Test
  public void exifRotatedJpeg() throws Exception {
    // The EXIF orientation turns 400×200 into 200×400, and fitting that into 100×200 gives the
    // 100×200 checked below.
    j_2 result = compress(jpeg(400, 200), 100, 200, 80, 0, true, 0, true, 1);
    byte[] out = (byte[]) result.value;
    Bitmap image = BitmapFactory.decodeByteArray(out, 0, out.length);
    assertEquals(100, image.getWidth());
    assertEquals(200, image.getHeight());
    ExifInterface exif = new ExifInterface(new ByteArrayInputStream(out));
    // With keep-EXIF on, the make tag survives compression.
    assertEquals("Sotech", exif.getAttribute(ExifInterface.TAG_MAKE));
  }

  @Test
  public void sampledPng() throws Exception {
    // Format 1 writes PNG, whose second signature byte is 'P'; sample size 2 halves 40×20 to
    // 20×10, and the larger 100×100 bounds do not enlarge it.
    byte[] out = (byte[]) compress(jpeg(40, 20), 100, 100, 100, 0, false, 1, false, 2).value;
    Bitmap image = BitmapFactory.decodeByteArray(out, 0, out.length);
    assertEquals('P', out[1]);
    assertEquals(20, image.getWidth());
    assertEquals(10, image.getHeight());
  }

  @Test
  public void unsupportedFormat() {
    // No handler is registered for format 2, so the call fails with this code and message.
    j_2 result = compress(new byte[0], 1, 1, 1, 0, false, 2, false, 1);
    assertEquals("unsupported_format", result.code);
    assertEquals("No handler for format=2", result.message);
  }

  @Test
  public void handlerFailure() {
    // Bytes that decode to no image give code unknown.
    j_2 bad = compress(new byte[] {1, 2, 3}, 10, 10, 80, 0, true, 0, false, 1);
    assertEquals("unknown", bad.code);
    assertEquals("Cannot decode the image", bad.message);
    // A handler that throws an exception without a message is reported as "compress failed"; the
    // map is static, so the finally block removes the entry to keep unsupportedFormat valid.
    Formats.handlers.put(2, (ctx, data, out, w, h, q, r, keep, s) -> {
      throw new Exception();
    });
    try {
      assertEquals("compress failed", compress(new byte[0], 1, 1, 1, 0, false, 2, false, 1).message);
    } finally {
      Formats.handlers.remove(2);
    }
  }
}
