/*
 * Pins the behaviour of flux-backed services against an in-memory loader and a manager subclass
 * that keeps the last request and context it handled. Each test builds a resolver over a
 * FluxLoader, goes from get to load, and checks naming, parameter listing, type matching,
 * execution and description. The hello fixture gives a required String, an optional String array
 * and a required model array, which covers the shapes the parameter list must map.
 */
package io.toro.martini.invoker;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.toro.fluxengine.FluxManager;
import io.toro.fluxengine.model.Flux;
import io.toro.fluxengine.model.FluxContext;
import io.toro.fluxengine.model.FluxExecutionRequest;
import io.toro.fluxengine.service.loader.FluxLoader;
import io.toro.gloop.object.property.GloopModel;
import io.toro.gloop.object.property.GloopObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.junit.jupiter.api.Test;

class FluxServiceTest {

  /**
   * JUnit creates a new test instance for each test, so the recorded request and context never
   * carry over from one test to another.
   */
  private final RecordingFluxManager fluxManager = new RecordingFluxManager();

  /**
   * Returns a new flux on every call, so a value set on one test's properties is never seen by
   * another.
   */
  private static Flux hello() {
    GloopModel address = new GloopModel("address", true, false, "Where",
        List.of(new GloopObject("city", String.class, false, true, null)));
    return new Flux("hello", "Says hello", new GloopModel("input", false, false, null, List.of(
        new GloopObject("name", String.class, false, false, "Who"),
        new GloopObject("aliases", String.class, true, true, "Others"),
        address)));
  }

  /**
   * Follows the same path the application takes, with the shared recording manager, so a test can
   * inspect what execute sent.
   */
  private Service service(Flux flux) {
    return new FluxServiceContainerResolver(new FluxLoader(flux), fluxManager)
        .get(flux.getName()).orElseThrow().load(flux.getName()).orElseThrow();
  }

  @Test
  void resolvesFluxByName() {
    FluxServiceContainerResolver resolver = new FluxServiceContainerResolver(
        new FluxLoader(hello(), new Flux("broken", null, null)), fluxManager);

    ServiceContainer container = resolver.get("hello").orElseThrow();
    assertEquals("hello", container.name());
    assertEquals("flux", container.type());
    assertEquals(Optional.empty(), resolver.get("unknown"));
    // broken has a null input, which makes FluxLoader throw. The resolver must answer with an
    // empty Optional here rather than pass the exception on.
    assertEquals(Optional.empty(), resolver.get("broken"));
  }

  @Test
  void containerHandsOutTheFluxService() {
    ServiceContainer container = new FluxServiceContainerResolver(new FluxLoader(hello()),
        fluxManager).get("hello").orElseThrow();

    assertEquals("hello", container.load("hello").orElseThrow().name());
    // A flux container holds exactly one service, named after the flux.
    assertEquals(1, container.services().size());
    assertEquals("hello", container.services().iterator().next().name());
  }

  @Test
  void resolverWithoutDiscovererListsParameters() {
    Service service = service(hello());

    // startState and tags lead at 0 and 1 with fixed descriptions, and the input properties follow
    // in order from 2. allowNull becomes optional and the array flag becomes array. A plain-typed
    // array reports its array class, so aliases gives String[], while the model array address
    // keeps GloopModel.class.
    assertEquals(List.of(
        new Parameter(0, "startState", String.class, "First state to be executed", true, false),
        new Parameter(1, "tags", String[].class,
            "Optional comma-separated values used as a filter when triggering an external event",
            true, true),
        new Parameter(2, "name", String.class, "Who", false, false),
        new Parameter(3, "aliases", String[].class, "Others", true, true),
        new Parameter(4, "address", GloopModel.class, "Where", false, true)),
        new ArrayList<>(service.parameters()));
    // Only the required name and address are given; the optional parameters may be left out.
    assertTrue(service.supports(Map.of("name", String.class, "address", GloopModel.class)));
  }

  @Test
  void supportsNeedsEveryRequiredParameterWithAFittingType() {
    Service service = service(new Flux("typed", null, new GloopModel("input", false, false, null,
        List.of(new GloopObject("name", String.class, false, false, null),
            new GloopObject("any", Object.class, false, false, null)))));

    // A parameter accepts an argument of its own type or a subtype: Object takes String, but
    // String does not take Object.
    assertTrue(service.supports(Map.of("name", String.class, "any", String.class)));
    assertFalse(service.supports(Map.of("name", Object.class, "any", Object.class)));
    // Leaving out the required any fails, even though name fits.
    assertFalse(service.supports(Map.of("name", String.class)));
  }

  @Test
  void supportsIsFalseWhenDiscoveryFails() {
    FluxServiceContainerResolver resolver =
        new FluxServiceContainerResolver(new FluxLoader(hello()), fluxManager);
    // A discoverer that throws must not escape supports; the service answers false instead.
    resolver.setParameterDiscoverer(object -> {
      throw new IllegalStateException("broken discoverer");
    });
    Service service = resolver.get("hello").orElseThrow().load("hello").orElseThrow();

    assertFalse(service.supports(Map.of("name", String.class, "address", GloopModel.class)));
  }

  @Test
  void executeRunsFluxWithParametersOnAClone() {
    Flux flux = hello();
    // aliases is at index 1 of the input properties. Giving it a value here lets the test check
    // that execute leaves the flux's own model alone.
    GloopObject aliases = flux.getInput().getGloopProperties().get(1);
    aliases.setValue("kept");

    // Two tag strings are passed, but only the first is split: " a, ,b " is cut at commas,
    // trimmed, and its blank part dropped, giving {a, b}, and "c" is not used.
    Object result = service(flux).execute(Map.of("startState", "first",
        "tags", new String[] {" a, ,b ", "c"}, "name", "Ada"));

    FluxExecutionRequest request = fluxManager.request;
    assertEquals("hello", request.getFluxName());
    assertEquals("first", request.getStartState());
    assertArrayEquals(new String[] {"a", "b"}, request.getTags());
    // The request input holds only the flux's own properties; startState and tags travel as
    // request fields.
    List<GloopObject> input = request.getInput().getGloopProperties();
    assertEquals("Ada", input.get(0).getValue());
    // aliases was set to kept on the original flux but not passed to execute, and it arrives null.
    // So every input property takes its value from the argument map, and a missing key gives null.
    assertNull(input.get(1).getValue());
    // The result is a two-entry map whose contextId is the id of the context the manager returned.
    assertEquals(Map.of("message", "Flux hello is now executing",
        "contextId", fluxManager.context.getId()), result);
    // The original flux is unchanged: name stays null and aliases keeps kept, so execute worked on
    // a copy.
    assertNull(flux.getInput().getGloopProperties().get(0).getValue());
    assertEquals("kept", aliases.getValue());
  }

  @Test
  void describesTheFlux() {
    Service service = service(hello());
    Parameter returnType = service.returnType();

    assertEquals("hello", service.name());
    assertEquals("Says hello", service.description());
    // A null flux comment gives an empty description rather than null.
    assertEquals("", service(new Flux("plain", null, hello().getInput())).description());
    // The return type is a Parameter at index -1 with an empty name, typed Map to match what
    // execute returns.
    assertEquals(-1, returnType.index());
    assertEquals("", returnType.name());
    assertEquals(Map.class, returnType.type());
    // isAdvanced is false for a flux service.
    assertFalse(service.isAdvanced());
  }

  /**
   * Keeps the request and context it handles so tests can assert on them.
   */
  private static final class RecordingFluxManager extends FluxManager {

    private FluxExecutionRequest request;

    private FluxContext context;

    @Override
    public FluxContext execute(FluxExecutionRequest request, Flux flux) {
      this.request = request;
      // Calls the stub so that a context with an id exists; the execute result's contextId is
      // compared against it.
      this.context = super.execute(request, flux);
      return context;
    }
  }
}
