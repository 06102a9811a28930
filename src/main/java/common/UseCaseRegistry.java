package common;

import capture.UseCaseKey;
import java.util.HashMap;

/** The attached use cases; lock guards entries. */
public class UseCaseRegistry {
  public final Object lock = new Object();
  public final HashMap<UseCaseKey, Object> entries = new HashMap<>();
}
