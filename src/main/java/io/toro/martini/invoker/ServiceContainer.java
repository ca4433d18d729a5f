/*
 * Groups services under a name and type; load picks one by name, and services lists all of them.
 */
package io.toro.martini.invoker;

import java.util.Collection;
import java.util.Optional;

/**
 * Holds the services of one named source, such as a flux.
 */
interface ServiceContainer {

  String name();

  String type();

  Optional<Service> load(String name);

  Collection<Service> services();
}
