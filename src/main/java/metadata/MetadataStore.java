package metadata;

import java.io.File;
import java.util.concurrent.atomic.AtomicMarkableReference;
import work.WorkerPool;

/** The current id; the mark means it is not yet written to file. */
public class MetadataStore {
  public final AtomicMarkableReference<String> currentId = new AtomicMarkableReference<>(null, false);
  public final WorkerPool worker;
  public final File file;

  public MetadataStore(WorkerPool worker, File file) {
    this.worker = worker;
    this.file = file;
  }
}
