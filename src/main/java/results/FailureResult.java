/*
 * Wraps one CredentialError in a final field.
 */
package results;

import errors.CredentialError;

public class FailureResult {
  public final CredentialError error;

  public FailureResult(CredentialError error) {
    this.error = error;
  }
}
