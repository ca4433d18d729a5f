package io.toro.martini.invoker;

import com.google.common.base.Splitter;
import com.google.common.base.Suppliers;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Iterables;

import io.toro.fluxengine.FluxManager;
import io.toro.fluxengine.model.Flux;
import io.toro.fluxengine.model.FluxContext;
import io.toro.fluxengine.model.FluxExecutionRequest;
import io.toro.gloop.object.property.GloopModel;
import io.toro.gloop.object.property.GloopObject;
import io.toro.gloop.service.GloopService;

import java.util.Collection;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Service wrapper around a Flux model
 */
final class FluxService implements Service {

  private static final Logger logger = LoggerFactory.getLogger(GloopService.class);

  private static final String PARAM_START_STATE_NAME = "startState";

  private static final String PARAM_TAGS_NAME = "tags";

  private final Supplier<Collection<Parameter>> parameters;

  private final FluxManager fluxManager;

  private final Flux flux;

  FluxService(FluxManager fluxManager, Flux flux) {
    this(fluxManager, flux, new FluxParameterDiscoverer());
  }

  FluxService(FluxManager fluxManager, Flux flux, ParameterDiscoverer parameterDiscoverer) {
    this.fluxManager = Objects.requireNonNull(fluxManager, "fluxManager is null");
    this.flux = Objects.requireNonNull(flux, "flux is null");
    // Discovery runs only when parameters() is first called, so a failing or missing discoverer
    // shows up there. supports() catches and logs that failure.
    this.parameters = Suppliers.memoize(() -> parameterDiscoverer.getParameters(flux));
  }

  @Override
  public String name() {
    return flux.getName();
  }

  @Override
  public Object execute(Map<String, Object> params) {
    FluxExecutionRequest.FluxExecutionRequestBuilder requestBuilder =
        FluxExecutionRequest.builder(flux.getName());
    // check if there is a parameter with the "first state" name
    Optional<String> startState = getParameter(PARAM_START_STATE_NAME, params, String.class);
    if (startState.isPresent()) {
      requestBuilder.startState(startState.get());
    }
    // check if there is a parameter with the "tags" name
    Optional<String[]> tagsParameter = getParameter(PARAM_TAGS_NAME, params, String[].class);
    if (tagsParameter.isPresent() && tagsParameter.get().length > 0) {
      // Example: {" a, ,b "} gives the tags ["a", "b"]. Blank entries are dropped and the rest are
      // trimmed. Elements after the first are ignored.
      Iterable<String> tags =
          Splitter.on(',').omitEmptyStrings().trimResults().split(tagsParameter.get()[0]);
      requestBuilder.tags(Iterables.toArray(tags, String.class));
    }

    FluxExecutionRequest request = requestBuilder.build();

    // Values are set on a clone so the input model held by the flux is not written to on each
    // execution.
    GloopModel model = flux.getInput().cloneWithReference();
    // iterate through all input attributes and assign the values passed
    for (GloopObject obj : model.getGloopProperties()) {
      // Input properties with no matching key are set to null.
      obj.setValue(params.get(obj.getName()));
    }
    request.setInput(model);

    // Execute!
    FluxContext context = fluxManager.execute(request, flux);

    return ImmutableMap.of("message", "Flux " + context.getFluxName() + " is now executing",
        "contextId", context.getId());
  }

  @Override
  public Collection<Parameter> parameters() {
    return parameters.get();
  }

  @Override
  public Parameter returnType() {
    // -1 and an empty name mark this as the return value, not a positional parameter.
    return Parameter.create(-1, "", Map.class);
  }

  @Override
  public boolean supports(Map<String, Class> typeMap) {
    // First, get a collection of parameters
    Collection<Parameter> parameters;
    try {
      parameters = parameters();
    } catch (Throwable e) {
      // if for any reason an error is thrown, make sure that the exception doesn't propagate
      logger.warn("Failed to retrieve parameters of '{}'", name(), e);
      return false;
    }

    // all required (non-optional) params has to be present in the map
    for (Parameter parameter : parameters) {
      if (parameter.optional())
        continue;

      Class actual = typeMap.get(parameter.name());
      // The supplied type must be the same as, or a subtype of, the declared one. String matches
      // an Object parameter, but Object does not match a String parameter.
      if (actual == null || !parameter.type().isAssignableFrom(actual)) {
        return false;
      }
    }
    return true;
  }

  /**
   * Flux models are never advanced
   */
  @Override
  public boolean isAdvanced() {
    return false;
  }

  @Override
  public String description() {
    String comment = flux.getComment();
    if (comment == null) {
      return "";
    }
    return comment;
  }

  private <T> Optional<T> getParameter(String key, Map<String, Object> params, Class<T> type) {
    if (!params.containsKey(key)) {
      return Optional.empty();
    }
    Object obj = params.get(key);

    // A null value or a value of the wrong type is treated as absent.
    if (obj == null || !type.isAssignableFrom(obj.getClass())) {
      return Optional.empty();
    }
    return Optional.of(type.cast(obj));
  }
}
