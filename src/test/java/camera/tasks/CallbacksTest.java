/*
 * Tests that run DispatchTask, which picks an action from its integer kind and applies it to the
 * target with the argument, once per case. Results land in got, either through the shared
 * credential callback and value observer or through sinks built inside a test, so most tests check
 * got's order. Other cases check what the action leaves on the target: map keys, listener lists,
 * completion futures, static counters and log lines.
 */
package camera.tasks;

import static org.junit.Assert.*;

import android.content.Intent;
import androidx.lifecycle.d0_2;
import async.TaskSource;
import bridge.*;
import capture.UseCaseKey;
import common.FlagStore;
import core.*;
import credentials.*;
import errors.*;
import futures.ResultSink;
import handlers.CredentialListener;
import java.util.*;
import java.util.concurrent.CompletableFuture;
import messaging.Reply;
import observable.LiveDataSource;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import providers.ProviderRequest;
import results.FailureResult;

@RunWith(RobolectricTestRunner.class)
public class CallbacksTest {
  /**
   * JUnit builds a new instance for each test, so got starts empty every time.
   */
  private final List<Object> got = new ArrayList<>();
  private final CredentialCallback cb = new CredentialCallback() {
    public void onResult(CredentialResponse r) { got.add(r); }
    public void onError(CredentialError e) { got.add(e); }
  };
  private final ValueObserver observer = new ValueObserver() {
    public void onValue(Object value) { got.add(value); }
    public void onError(Throwable t) { got.add(t); }
  };

  /**
   * Runs the task on the calling thread, so its effects can be checked right after.
   */
  private static void run(int kind, Object target, Object argument) {
    new DispatchTask(kind, target, argument).run();
  }

  @Test
  public void credentialSuccessAndFailure() {
    CredentialResponse r = new CredentialResponse();
    ProviderError p = new ProviderError("p");
    RequestError q = new RequestError("q");
    // Kinds 0, 8 and 23 deliver the response, while kinds 9 and 22 unwrap a FailureResult and
    // deliver the error inside it.
    run(0, cb, r);
    run(8, new ProviderRequest(cb), r);
    run(23, new CredentialListener(cb), r);
    run(9, new ProviderRequest(cb), new FailureResult(q));
    run(22, new CredentialListener(cb), new FailureResult(p));
    run(10, new ProviderRequest(cb), p);
    run(25, new CredentialListener(cb), p);
    run(24, new CredentialListener(cb), q);
    // With no response, mode 0 yields a null entry and mode 1 yields a ProviderError carrying a
    // fixed message.
    new CallbackNotifier(cb, null, 0).run();
    new CallbackNotifier(cb, null, 1).run();
    assertEquals(Arrays.asList(r, r, r, q, p, p, p, q, null), got.subList(0, 9));
    assertEquals("No provider data returned", ((ProviderError) got.get(9)).getMessage());
  }

  @Test
  public void replyAndIntent() {
    Intent intent = new Intent();
    run(12, (Reply) got::add, "v");
    // A null target is skipped without an exception, so only "v" is collected.
    run(12, null, "w");
    run(26, (IntentHandler) got::add, intent);
    assertEquals(List.of("v", intent), got);
  }

  @Test
  public void detach() {
    Controller c = new Controller();
    UseCaseKey b = new UseCaseKey("b");
    c.registry.entries.put(new UseCaseKey("a"), 1);
    // The second put with an equal key replaces the first, and removing a fresh key equal to it
    // clears that entry.
    c.registry.entries.put(new UseCaseKey("a"), 2);
    c.registry.entries.put(b, 3);
    run(13, c, Set.of(new UseCaseKey("a")));
    assertEquals(Set.of(b), c.registry.entries.keySet());
  }

  @Test
  public void hostCallbacks() {
    Host host = new Host();
    HostListener listener = new HostListener() {};
    d0_2 back = new d0_2() {};
    host.getDispatcher().add(back);
    run(15, host, listener);
    // Kind 15 adds the listener and kind 14, through Owner, removes back, so only the listener is
    // left.
    run(14, new Owner(host), back);
    assertEquals(List.of(listener), host.getDispatcher());
  }

  @Test
  public void lastListenerGone() {
    ListenerRegistry registry = new ListenerRegistry();
    Owner a = new Owner(null);
    // The same owner twice: kind 16 removes one entry per run.
    registry.listeners.addAll(List.of(a, a));
    CompletableFuture<Void> done = registry.completer;
    run(16, registry, a);
    // The completer is completed only when the list becomes empty, and then both fields are
    // cleared.
    assertFalse(done.isDone());
    run(16, registry, a);
    assertTrue(done.isDone());
    assertNull(registry.completer);
    assertNull(registry.future);
  }

  @Test
  public void currentValue() {
    ResultSink sink = new ResultSink() {
      public void complete(Object value) { got.add(value); }
      public void fail(Throwable t) { got.add(t.getMessage()); }
    };
    LiveDataSource live = new LiveDataSource();
    // Before any value is set, kind 19 hands nothing to the observer, while kind 20 fails the sink
    // with that message.
    run(19, live, observer);
    run(20, live, sink);
    live.data.value = new StateValue("v");
    run(19, live, observer);
    run(20, live, sink);
    run(17, new ConstantSource(new StateValue("c")), observer);
    run(21, new AbstractMap.SimpleEntry<>(observer, 0), new StateValue("e"));
    // Once a value is set, each kind delivers it, and the entries compare equal to the wrapped
    // strings.
    assertEquals(
        List.of("Observable has not yet been initialized with a value.", "v", "v", "c", "e"), got);
  }

  @Test
  public void surfaceTermination() {
    // The counter is static and shared across tests, so it is set here first.
    TrackedSurface.usedCount.set(1);
    // A termination future that completed normally brings the counter down by one.
    run(18, new TrackedSurface(CompletableFuture.completedFuture(null)), "");
    assertEquals(0, TrackedSurface.usedCount.get());
    TrackedSurface bad = new TrackedSurface(CompletableFuture.failedFuture(new Exception()));
    bad.useCount = 2;
    // A failed termination throws with the surface's state in the message and logs twice under the
    // tag, the second line ending with the argument.
    Exception e = assertThrows(IllegalArgumentException.class, () -> run(18, bad, "at here"));
    assertTrue(e.getMessage().contains("[closed: false, use_count: 2]"));
    List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("DeferrableSurface");
    assertTrue(logs.get(0).msg.startsWith("Surface terminated") && logs.get(1).msg.endsWith("at here"));
  }

  @Test
  public void taskSource() throws Exception {
    TaskSource ok = new TaskSource(), bad = new TaskSource();
    Exception boom = new Exception();
    // Kind 27 completes the TaskSource with the task's value, or with the very exception the task
    // throws.
    run(27, (ValueTask) () -> 5, ok);
    run(27, (ValueTask) () -> { throw boom; }, bad);
    assertEquals(5, ok.get());
    assertSame(boom, bad.handle((v, t) -> t).get());
  }

  @Test
  public void flagIsCleared() {
    FlagStore flags = new FlagStore();
    run(28, flags, "u");
    // Kind 28 sets the flag for the argument key to false.
    assertEquals(false, flags.get("u"));
  }
}
