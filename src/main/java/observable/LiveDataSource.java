/*
 * Keeps one instance of c0_2, created with each source.
 */
package observable;

import androidx.lifecycle.c0_2;

public class LiveDataSource {
  public final c0_2 data = new c0_2();
}
