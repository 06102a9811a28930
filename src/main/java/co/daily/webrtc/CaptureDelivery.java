/*
 * A Runnable that hands one value to a PictureTask's CaptureCallback. Kind 2 sends a Bitmap to
 * onPostview, kind 4 sends a CapturedImage to onImage, and any other kind does nothing. The casts
 * happen only when it runs, so each value's type must match its kind.
 */
package co.daily.webrtc;

import android.graphics.Bitmap;
import capture.CapturedImage;
import pipeline.PictureTask;

/** Hands a postview (kind 2) or final image (kind 4) to a PictureTask's callback. */
public final class CaptureDelivery implements Runnable {
  public final int kind;
  public final Object processor;
  public final Object value;

  public CaptureDelivery(int kind, Object processor, Object value) {
    this.kind = kind;
    this.processor = processor;
    this.value = value;
  }

  @Override
  public void run() {
    PictureTask task = (PictureTask) processor;
    if (kind == 2) {
      task.callback.onPostview((Bitmap) value);
    } else if (kind == 4) {
      task.callback.onImage((CapturedImage) value);
    }
  }
}
