/*
 * Entry point of lookup: a name leads to a container, then to its services.
 */
package io.toro.martini.invoker;

import java.util.Optional;

/**
 * Finds the service container of a name, or an empty Optional where there is none.
 */
interface ServiceContainerResolver {

  Optional<ServiceContainer> get(String name);
}
