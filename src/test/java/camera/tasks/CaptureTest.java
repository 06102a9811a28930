/*
 * Tests that feed capture events to PictureRequest through DispatchTask kinds 1 to 4, then check
 * what reaches the result channel, the file and the RequestCallback. setUp gives the PictureTask a
 * direct executor, so every event completes inside run, and gives the callback an already
 * completed future. An incomplete future makes the final events throw, as finalResultBeforeCapture
 * shows. Native graphics mode lets bitmaps really be encoded and decoded.
 */
package camera.tasks;

import static org.junit.Assert.*;

import android.graphics.*;
import bridge.CaptureCallback;
import capture.*;
import java.io.File;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.CompletableFuture;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import output.OutputResults;
import pipeline.*;
import plugin.ResultChannel;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureTest {
  private final List<Object> sent = new ArrayList<>();
  /**
   * Successes are kept as values and errors as "code: message" strings, so sent records both in
   * order.
   */
  private final ResultChannel channel = new ResultChannel() {
    public void success(Object value) { sent.add(value); }
    public void error(String code, String message) { sent.add(code + ": " + message); }
  };
  private File file;
  private RequestCallback callback;
  private PictureRequest request;

  @Before
  public void setUp() throws Exception {
    file = File.createTempFile("pic", ".jpg");
    PictureTask task = new PictureTask(Runnable::run, new CaptureCallback(file, channel));
    callback = new RequestCallback(task, CompletableFuture.completedFuture(null));
    request = new PictureRequest(1, callback);
  }

  private static void run(int kind, Object target, Object argument) {
    new DispatchTask(kind, target, argument).run();
  }

  @Test
  public void postviewIsSentAsJpeg() {
    run(1, request, Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888));
    byte[] jpeg = (byte[]) sent.get(0);
    // The postview arrives as JPEG bytes that decode back to the bitmap's width of 4.
    assertEquals(4, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());
  }

  @Test
  public void finalImageIsSaved() throws Exception {
    CapturedImage image = new CapturedImage(new byte[] {1, 2, 3});
    run(2, request, image);
    // Saving the final image marks the callback complete, closes the image, writes its bytes
    // unchanged and sends the file path.
    assertTrue(callback.complete);
    assertTrue(image.closed);
    assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(file.toPath()));
    assertEquals(List.of(file.getAbsolutePath()), sent);
  }

  @Test
  public void savedFile() {
    // The saved-output event sends the file path as well.
    run(3, request, new OutputResults());
    assertEquals(List.of(file.getAbsolutePath()), sent);
  }

  @Test
  public void failure() {
    run(4, request, new CaptureException("lens"));
    assertEquals(List.of("capture_failed: lens"), sent);
    IllegalStateException e =
        assertThrows(IllegalStateException.class, () -> run(6, new PictureTask(null, null), null));
    assertEquals("One and only one callback is allowed.", e.getMessage());
  }

  @Test
  public void requestLeavesQueue() {
    RequestQueue queue = new RequestQueue();
    queue.pending.add(callback);
    // Kind 5 removes the callback from the queue's pending list.
    run(5, queue, callback);
    assertTrue(queue.pending.isEmpty());
  }

  @Test
  public void abortedRequestDropsEvents() {
    callback.aborted = true;
    CapturedImage image = new CapturedImage(new byte[0]);
    // With the callback aborted, no event sends or completes anything, yet the image passed with
    // kind 2 is still closed.
    for (int kind = 1; kind <= 4; kind++) {
      run(kind, request, kind == 2 ? image : null);
    }
    assertTrue(image.closed);
    assertFalse(callback.complete);
    assertTrue(sent.isEmpty());
  }

  @Test
  public void finalResultBeforeCapture() {
    // Same task, but its future is not complete, so each final event throws this message even with
    // a null argument.
    RequestCallback early = new RequestCallback(callback.task, new CompletableFuture<>());
    for (int kind : new int[] {2, 3, 4}) {
      IllegalStateException e = assertThrows(IllegalStateException.class,
          () -> run(kind, new PictureRequest(3, early), null));
      assertEquals("onImageCaptured() must be called before onFinalResult()", e.getMessage());
    }
  }

  @Test
  public void offMainThread() throws Exception {
    List<Object> thrown = new ArrayList<>();
    // Off the main thread each of the four events throws IllegalStateException; join makes the
    // worker's additions to the list visible here.
    Thread thread = new Thread(() -> {
      for (int kind : new int[] {1, 2, 3, 4}) {
        thrown.add(assertThrows(IllegalStateException.class, () -> run(kind, request, null)));
      }
    });
    thread.start();
    thread.join();
    assertEquals(4, thrown.size());
  }
}
