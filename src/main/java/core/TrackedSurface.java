/*
 * Tracks one surface's use through a use count and a closed flag guarded by lock, together with a
 * termination future. Two process-wide counters record used and total surfaces. logCounts writes a
 * debug line tagged DeferrableSurface with the given counts and this instance.
 */
package core;

import android.util.Log;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

public class TrackedSurface {
  public static final AtomicInteger usedCount = new AtomicInteger();
  public static final AtomicInteger totalCount = new AtomicInteger();
  public final Future<?> terminationFuture;
  public final Object lock = new Object();
  public boolean closed;
  public int useCount;

  public TrackedSurface(Future<?> terminationFuture) {
    this.terminationFuture = terminationFuture;
  }

  public void logCounts(String message, int used, int total) {
    Log.d("DeferrableSurface", message + " (used " + used + " of " + total + ") " + this);
  }
}
