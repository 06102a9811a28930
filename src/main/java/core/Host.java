package core;

import java.util.ArrayList;
import java.util.Collection;

/** Its dispatcher holds the registered listeners and callbacks. */
public class Host {
  private final Collection<Object> dispatcher = new ArrayList<>();

  public Collection<Object> getDispatcher() {
    return dispatcher;
  }
}
