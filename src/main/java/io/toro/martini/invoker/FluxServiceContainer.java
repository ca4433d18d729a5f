/*
 * Wraps a single Flux as a service container that exposes exactly one FluxService, named after the
 * flux. Each load or services call builds a new FluxService from the shared manager, flux and the
 * current discoverer, so setDiscoverer affects only services created after it.
 */
package io.toro.martini.invoker;

import io.toro.fluxengine.FluxManager;
import io.toro.fluxengine.model.Flux;

import java.util.Collection;
import java.util.Collections;
import java.util.Objects;
import java.util.Optional;

final class FluxServiceContainer implements ServiceContainer {

  private final FluxManager fluxManager;

  private final Flux flux;

  /**
   * Passed to every FluxService as it is. If it is never set, FluxParameterDiscoverer is used.
   */
  private ParameterDiscoverer discoverer = new FluxParameterDiscoverer();

  FluxServiceContainer(FluxManager fluxManager, Flux flux) {

    this.fluxManager = Objects.requireNonNull(fluxManager, "fluxManager is null");

    this.flux = Objects.requireNonNull(flux, "flux is null");
  }

  public void setDiscoverer(ParameterDiscoverer discoverer) {
    this.discoverer = discoverer;
  }

  @Override
  public String name() {
    return flux.getName();
  }

  @Override
  public String type() {
    return "flux";
  }

  @Override
  public Optional<Service> load(String name) {
    // The requested name is ignored: this always returns the one flux service and is never empty.
    return Optional.of(new FluxService(fluxManager, flux, discoverer));
  }

  @Override
  public Collection<Service> services() {
    return Collections.singletonList(new FluxService(fluxManager, flux, discoverer));
  }
}
