/*
 * Holds the MetadataStore whose marked id a SupportTask writes out.
 */
package common;

import metadata.MetadataStore;

public class SessionState {
  public final MetadataStore metadata;

  public SessionState(MetadataStore metadata) {
    this.metadata = metadata;
  }
}
