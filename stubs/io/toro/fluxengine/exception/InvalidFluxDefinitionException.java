// Stand-in for the flux engine's exception, which no registry serves: a flux that cannot be
// loaded as it is defined.
package io.toro.fluxengine.exception;

public class InvalidFluxDefinitionException extends Exception {

  public InvalidFluxDefinitionException(String message) {
    super(message);
  }
}
