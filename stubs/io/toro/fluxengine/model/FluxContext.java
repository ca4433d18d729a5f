// Stand-in for the flux engine's execution context, which no registry serves.
package io.toro.fluxengine.model;

public class FluxContext {

  private final String id;

  private final String fluxName;

  public FluxContext(String id, String fluxName) {
    this.id = id;
    this.fluxName = fluxName;
  }

  public String getId() {
    return id;
  }

  public String getFluxName() {
    return fluxName;
  }
}
