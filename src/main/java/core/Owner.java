/*
 * Keeps the Host given at construction and returns it.
 */
package core;

public class Owner {
  private final Host host;

  public Owner(Host host) {
    this.host = host;
  }

  public Host getHost() {
    return host;
  }
}
