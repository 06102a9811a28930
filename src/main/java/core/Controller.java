/*
 * Owns one UseCaseRegistry, created together with the controller.
 */
package core;

import common.UseCaseRegistry;

public class Controller {
  public final UseCaseRegistry registry = new UseCaseRegistry();
}
