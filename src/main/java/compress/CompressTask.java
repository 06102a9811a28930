package compress;

import j9.j_2;
import k9.o_2;

/** A compress method call and the result that answers it. */
public class CompressTask {
  public final o_2 call;
  public final j_2 result;

  public CompressTask(o_2 call, j_2 result) {
    this.call = call;
    this.result = result;
  }

  public void reply(Object bytes) {
    result.c(bytes);
  }
}
