/*
 * Holds pending RequestCallbacks in an ArrayList, in insertion order.
 */
package pipeline;

import java.util.ArrayList;
import java.util.List;

public class RequestQueue {
  public final List<RequestCallback> pending = new ArrayList<>();
}
