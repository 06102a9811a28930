/*
 * Turns capture events into replies on a ResultChannel. A failure sends "capture_failed" with the
 * exception's message. A postview is re-encoded as JPEG at quality 100 and sent as bytes. A final
 * image is written to the file and its absolute path is then sent, or "save_failed" is sent if the
 * write fails. The image is closed whether or not the write succeeds.
 */
package bridge;

import android.graphics.Bitmap;
import capture.CaptureException;
import capture.CapturedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import plugin.FileResults;
import plugin.ResultChannel;

/** Sends a picture request's outcome back on its channel. */
public class CaptureCallback {
  public final File file;
  public final ResultChannel channel;

  public CaptureCallback(File file, ResultChannel channel) {
    this.file = file;
    this.channel = channel;
  }

  public void onFailure(CaptureException e) {
    channel.error("capture_failed", e.getMessage());
  }

  public void onPostview(Bitmap postview) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    postview.compress(Bitmap.CompressFormat.JPEG, 100, out);
    channel.success(out.toByteArray());
  }

  public void onImage(CapturedImage image) {
    try (FileOutputStream out = new FileOutputStream(file)) {
      out.write(image.bytes);
    } catch (IOException e) {
      channel.error("save_failed", e.getMessage());
      return;
    } finally {
      image.close();
    }
    FileResults.deliver(file.getAbsolutePath(), channel);
  }
}
