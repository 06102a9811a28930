package core;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

/** completer completes, under lock, once the last listener is gone. */
public class ListenerRegistry {
  public final Object lock = new Object();
  public final List<Owner> listeners = new ArrayList<>();
  public CompletableFuture<Void> completer = new CompletableFuture<>();
  public Future<Void> future = completer;
}
