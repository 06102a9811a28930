/*
 * Tests that SessionController writes session ids to a file through MetadataStore, whose writes
 * run on a one-thread pool. written() shuts the pool down and waits, so every queued write has
 * finished before the file is read back as UTF-8.
 */
package camera.tasks;

import static org.junit.Assert.assertEquals;

import common.SessionController;
import common.SessionState;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import metadata.MetadataStore;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import work.WorkerPool;

@RunWith(RobolectricTestRunner.class)
public class SessionIdTest {
  /**
   * A field, so each test instance gets a fresh pool and a fresh completed-task count.
   */
  private final ThreadPoolExecutor pool = (ThreadPoolExecutor) Executors.newFixedThreadPool(1);
  private MetadataStore store;
  private SessionController controller;

  @Before
  public void setUp() {
    File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "id");
    store = new MetadataStore(new WorkerPool(pool), file);
    controller = new SessionController(new SessionState(store));
  }

  private String written() throws Exception {
    pool.shutdown();
    pool.awaitTermination(5, TimeUnit.SECONDS);
    return new String(Files.readAllBytes(store.file.toPath()), StandardCharsets.UTF_8);
  }

  @Test
  public void newIdIsWrittenToFile() throws Exception {
    // The accented character checks that the id is written as UTF-8.
    new DispatchTask(29, controller, "session-é").run();
    assertEquals("session-é", written());
  }

  @Test
  public void overLongIdIsCutAndWrittenOnce() throws Exception {
    String id = "x".repeat(1030);
    new DispatchTask(40, controller, id).run();
    new DispatchTask(40, controller, id).run();
    // Only the first 1024 of the 1030 characters are kept, and repeating the same id queues no
    // second write.
    assertEquals(id.substring(0, 1024), written());
    assertEquals(1, pool.getCompletedTaskCount());
  }
}
