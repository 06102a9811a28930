/*
 * Pairs an Executor with the CaptureCallback that CaptureDelivery calls for the postview and the
 * final image.
 */
package pipeline;

import bridge.CaptureCallback;
import java.util.concurrent.Executor;

public class PictureTask {
  public final Executor executor;
  public final CaptureCallback callback;

  public PictureTask(Executor executor, CaptureCallback callback) {
    this.executor = executor;
    this.callback = callback;
  }
}
