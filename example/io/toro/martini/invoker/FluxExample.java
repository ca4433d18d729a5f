/*
 * Builds a greeting flux in memory and prints what its service reports before and after running
 * it. Control goes from the resolver to the container to the service: get finds the container by
 * flux name, load hands out the service, and parameters, supports and execute all read the flux's
 * input model. Execution goes through the FluxManager given to the resolver.
 */
package io.toro.martini.invoker;

import io.toro.fluxengine.FluxManager;
import io.toro.fluxengine.model.Flux;
import io.toro.fluxengine.service.loader.FluxLoader;
import io.toro.gloop.object.property.GloopModel;
import io.toro.gloop.object.property.GloopObject;

import java.util.List;
import java.util.Map;

/**
 * Resolves a flux by name, lists its parameters, matches argument types and executes it.
 */
class FluxExample {

  public static void main(String[] args) {
    // allowNull is true here, so address is optional and name is the only required parameter.
    GloopModel address = new GloopModel("address", false, true, "Where to send the greeting",
        List.of(new GloopObject("city", String.class, false, true, "City name")));
    GloopModel input = new GloopModel("input", false, false, null, List.of(
        new GloopObject("name", String.class, false, false, "Who to greet"),
        new GloopObject("aliases", String.class, true, true, "Other names"),
        address));
    Flux flux = new Flux("greeting", "Greets someone", input);

    FluxServiceContainerResolver resolver =
        new FluxServiceContainerResolver(new FluxLoader(flux), new FluxManager());
    ServiceContainer container = resolver.get("greeting").orElseThrow();
    System.out.println("container: " + container.name() + " (" + container.type() + ")");

    Service service = container.load("greeting").orElseThrow();
    System.out.println("description: " + service.description());
    // Prints five parameters: startState at 0 and tags at 1, then name, aliases as String[] and
    // address. All but name are marked optional.
    for (Parameter parameter : service.parameters()) {
      System.out.println("parameter " + parameter.index() + ": " + parameter.name() + " "
          + parameter.type().getSimpleName() + (parameter.optional() ? " (optional)" : ""));
    }
    // Prints true, since optional parameters may be left out of the map.
    System.out.println("supports {name: String}: "
        + service.supports(Map.of("name", String.class)));

    // Only the first tags string is split: it is cut at commas, trimmed, and blank parts are
    // dropped, giving morning and formal. The result is a map holding a message and the run's
    // contextId.
    Object result = service.execute(Map.of("startState", "greet",
        "tags", new String[] {" morning, ,formal "}, "name", "Ada",
        "aliases", new String[] {"Countess"}));
    System.out.println("execute: " + result);

    // Prints Optional.empty, since no flux named missing was loaded.
    System.out.println("unknown flux: " + resolver.get("missing"));
  }
}
