/*
 * Holds one SessionState, fixed when the controller is built.
 */
package common;

public class SessionController {
  public final SessionState state;

  public SessionController(SessionState state) {
    this.state = state;
  }
}
