package io.toro.martini.invoker;

import io.toro.fluxengine.model.Flux;
import io.toro.gloop.object.property.GloopModel;
import io.toro.gloop.object.property.GloopObject;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

/**
 * Exposes a Flux as parameters: index 0 is the start state, index 1 is the tags, and the flux
 * input properties follow from index 2.
 */
class FluxParameterDiscoverer implements ParameterDiscoverer {
  @Override
  public Collection<Parameter> getParameters(Object object) {
    // Returns null, not an empty collection, for anything that is not a Flux.
    if (!supports(object))
      return null;
    Flux flux = (Flux) object;

    List<Parameter> parameters = new LinkedList<>();
    parameters.add(createState(flux));
    parameters.add(createTags(flux));

    GloopModel input = flux.getInput();
    int len = input.getGloopProperties().size();

    for (int i = 0; i < len; i++) {
      GloopObject property = input.getGloopProperties().get(i);
      // The offset of 2 skips the two fixed parameters, so the first input property gets index 2
      // and the third gets index 4.
      parameters.add(create(i + 2, property));
    }
    return parameters;
  }

  public boolean supports(Object object) {
    return object instanceof Flux;
  }

  /**
   * Uses default predefined parameter name to represent the start state
   */
  protected Parameter createState(Flux flux) {
    return Parameter.create(0, "startState", String.class,
        "First state to be executed", true);
  }

  /**
   * Uses default predefined parameter name to represent tags. (Tags are comma separated values and
   * will represent the tags filter during an external event execution)
   */
  protected Parameter createTags(Flux flux) {
    return Parameter.create(1, "tags", String[].class,
        "Optional comma-separated values used as a filter when triggering an external event", true);
  }

  protected Parameter create(int index, GloopObject property) {
    Class typeClass = property.getTypeClass();
    // for non-gloop models, check if attribute allows array
    if (!(property instanceof GloopModel) && property.isArray()) {
      // Turns the element type into its array class, so a String property marked as an array
      // becomes String[]. GloopModel properties keep their own type class.
      typeClass = Array.newInstance(typeClass, 0).getClass();
    }
    return Parameter.create(index, property.getName(), typeClass, property.getComments(),
        property.isAllowNull(), property.isArray());
  }
}
