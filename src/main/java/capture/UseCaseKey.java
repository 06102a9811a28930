/*
 * Holds an id; since equals is not overridden, map keys compare by identity.
 */
package capture;

public class UseCaseKey {
  public final String id;

  public UseCaseKey(String id) {
    this.id = id;
  }
}
