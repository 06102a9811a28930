/*
 * A CredentialError that only passes its message to the base.
 */
package errors;

public class ProviderError extends CredentialError {
  public ProviderError(String message) {
    super(message);
  }
}
