/*
 * Resolves a name to a flux-backed container by asking the FluxLoader for the flux and wrapping it
 * in a new FluxServiceContainer, passing on the configured discoverer when one is set. An unknown
 * name and an InvalidFluxDefinitionException both give an empty Optional, so callers cannot tell
 * them apart. setParameterDiscoverer affects only containers resolved after it is called.
 */
package io.toro.martini.invoker;

import io.toro.fluxengine.FluxManager;
import io.toro.fluxengine.exception.InvalidFluxDefinitionException;
import io.toro.fluxengine.model.Flux;
import io.toro.fluxengine.service.loader.FluxLoader;

import java.util.Objects;
import java.util.Optional;

final class FluxServiceContainerResolver implements ServiceContainerResolver {

  private final FluxLoader fluxLoader;

  private final FluxManager fluxManager;

  /**
   * Optional. When it is null, containers keep their default FluxParameterDiscoverer.
   */
  private ParameterDiscoverer discoverer;

  FluxServiceContainerResolver(FluxLoader fluxLoader, FluxManager fluxManager) {
    this.fluxLoader = Objects.requireNonNull(fluxLoader, "fluxLoader is null");
    this.fluxManager = Objects.requireNonNull(fluxManager, "fluxManager is null");
  }

  public void setParameterDiscoverer(ParameterDiscoverer discoverer) {
    this.discoverer = discoverer;
  }

  @Override
  public Optional<ServiceContainer> get(String name) {
    try {
      Optional<Flux> optionalFlux = fluxLoader.getFlux(name);
      if (!optionalFlux.isPresent())
        return Optional.empty();
      FluxServiceContainer container = new FluxServiceContainer(fluxManager, optionalFlux.get());
      // The discoverer is only set when one was configured, so containers otherwise keep their
      // default.
      if (discoverer != null)
        container.setDiscoverer(discoverer);

      return Optional.of(container);
    } catch (InvalidFluxDefinitionException e) {
      // An invalid flux definition is reported like an unknown name instead of propagating the
      // exception.
      return Optional.empty();
    }
  }
}
