/*
 * Tracks one picture request's task and capture future. The aborted and complete flags are
 * volatile, so one thread's write is seen by others, and markComplete only sets complete.
 */
package pipeline;

import java.util.concurrent.Future;

/** capturedFuture is done once the picture is captured. */
public class RequestCallback {
  public final PictureTask task;
  public final Future<?> capturedFuture;
  public volatile boolean aborted;
  public volatile boolean complete;

  public RequestCallback(PictureTask task, Future<?> capturedFuture) {
    this.task = task;
    this.capturedFuture = capturedFuture;
  }

  public void markComplete() {
    complete = true;
  }
}
