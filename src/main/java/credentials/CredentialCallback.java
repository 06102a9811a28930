/*
 * Receives either a CredentialResponse or a CredentialError from a request.
 */
package credentials;

import errors.CredentialError;

public interface CredentialCallback {
  void onResult(CredentialResponse r);

  void onError(CredentialError e);
}
