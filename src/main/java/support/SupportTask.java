/*
 * Writes a MetadataStore's current id to its file as UTF-8, replacing the file's contents, but
 * only when the id is marked as unwritten.
 */
package support;

import android.util.Log;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import metadata.MetadataStore;

/** Kind 18 writes a MetadataStore's marked id to its file and clears the mark. */
public class SupportTask implements Runnable {
  public final int kind;
  public final Object target;

  public SupportTask(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public void run() {
    MetadataStore store = (MetadataStore) target;
    String id;
    // The id is read and the mark cleared together under the reference's monitor, so a second run
    // finds no mark and writes nothing.
    synchronized (store.currentId) {
      if (!store.currentId.isMarked()) {
        return;
      }
      id = store.currentId.getReference();
      store.currentId.set(id, false);
    }
    // A null id writes an empty file. A write failure is only logged, and the mark stays cleared.
    try (FileOutputStream out = new FileOutputStream(store.file)) {
      out.write((id == null ? "" : id).getBytes(StandardCharsets.UTF_8));
    } catch (IOException e) {
      Log.e("SupportTask", "Cannot write the id", e);
    }
  }
}
