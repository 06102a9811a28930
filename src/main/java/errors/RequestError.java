/*
 * A CredentialError subclass that only hands its message upward.
 */
package errors;

public class RequestError extends CredentialError {
  public RequestError(String message) {
    super(message);
  }
}
