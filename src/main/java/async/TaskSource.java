package async;

import java.util.concurrent.CompletableFuture;

/** The completing side of a task; the task is this future. */
public class TaskSource extends CompletableFuture<Object> {
  public void setResult(Object result) {
    complete(result);
  }

  public void setException(Exception e) {
    completeExceptionally(e);
  }
}
