/*
 * Abstract checked exception; ProviderError and RequestError extend it with a message.
 */
package errors;

public abstract class CredentialError extends Exception {
  protected CredentialError(String message) {
    super(message);
  }
}
