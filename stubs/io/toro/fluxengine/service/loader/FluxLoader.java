// Stand-in for the flux engine's loader, which no registry serves: it holds the fluxes it is given
// instead of reading them from files.
package io.toro.fluxengine.service.loader;

import io.toro.fluxengine.exception.InvalidFluxDefinitionException;
import io.toro.fluxengine.model.Flux;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class FluxLoader {

  private final Map<String, Flux> fluxes = new HashMap<>();

  public FluxLoader(Flux... fluxes) {
    for (Flux flux : fluxes) {
      this.fluxes.put(flux.getName(), flux);
    }
  }

  public Optional<Flux> getFlux(String name) throws InvalidFluxDefinitionException {
    Flux flux = fluxes.get(name);
    if (flux != null && flux.getInput() == null) {
      throw new InvalidFluxDefinitionException("Flux '" + name + "' has no input model");
    }
    return Optional.ofNullable(flux);
  }
}
