/*
 * Holds one ExecutorService, set once by the constructor, in a public final field.
 */
package work;

import java.util.concurrent.ExecutorService;

public class WorkerPool {
  public final ExecutorService diskWrite;

  public WorkerPool(ExecutorService diskWrite) {
    this.diskWrite = diskWrite;
  }
}
