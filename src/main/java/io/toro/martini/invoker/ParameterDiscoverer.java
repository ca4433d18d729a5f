/*
 * Pluggable source of parameter lists; a resolver can be handed one to replace its own listing.
 */
package io.toro.martini.invoker;

import java.util.Collection;

/**
 * Lists the parameters that an object, such as a flux, takes when it is run as a service.
 */
interface ParameterDiscoverer {

  Collection<Parameter> getParameters(Object object);
}
