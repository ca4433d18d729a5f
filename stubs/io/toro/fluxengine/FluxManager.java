// Stand-in for the flux engine, which no registry serves and which is not rebuilt here: it runs
// no states, but logs what it was asked to run and hands back a new context for it.
package io.toro.fluxengine;

import io.toro.fluxengine.model.Flux;
import io.toro.fluxengine.model.FluxContext;
import io.toro.fluxengine.model.FluxExecutionRequest;
import io.toro.gloop.object.property.GloopObject;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FluxManager {

  private static final Logger logger = LoggerFactory.getLogger(FluxManager.class);

  public FluxContext execute(FluxExecutionRequest request, Flux flux) {
    Map<String, Object> input = new LinkedHashMap<>();
    for (GloopObject property : request.getInput().getGloopProperties()) {
      Object value = property.getValue();
      input.put(property.getName(),
          value instanceof Object[] ? Arrays.asList((Object[]) value) : value);
    }
    logger.info("Executing flux '{}' from state {} with tags {} and input {}", flux.getName(),
        request.getStartState(), Arrays.toString(request.getTags()), input);
    return new FluxContext(UUID.randomUUID().toString(), flux.getName());
  }
}
