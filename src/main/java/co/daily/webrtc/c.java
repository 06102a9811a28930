package co.daily.webrtc;

import android.graphics.Bitmap;
import capture.CapturedImage;
import pipeline.PictureTask;

/** Hands a postview (kind 2) or final image (kind 4) to a PictureTask's callback. */
public final class c implements Runnable {
  public final int kind;
  public final Object a;
  public final Object b;

  public c(int kind, Object a, Object b) {
    this.kind = kind;
    this.a = a;
    this.b = b;
  }

  @Override
  public void run() {
    PictureTask processor = (PictureTask) a;
    if (kind == 2) {
      processor.callback.onPostview((Bitmap) b);
    } else if (kind == 4) {
      processor.callback.onImage((CapturedImage) b);
    }
  }
}
