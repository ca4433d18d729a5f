// Stand-in for the flux engine's execution request, which no registry serves: what flux to run,
// from which state, with which tags and input.
package io.toro.fluxengine.model;

import io.toro.gloop.object.property.GloopModel;

public class FluxExecutionRequest {

  private final String fluxName;

  private final String startState;

  private final String[] tags;

  private GloopModel input;

  private FluxExecutionRequest(String fluxName, String startState, String[] tags) {
    this.fluxName = fluxName;
    this.startState = startState;
    this.tags = tags;
  }

  public static FluxExecutionRequestBuilder builder(String fluxName) {
    return new FluxExecutionRequestBuilder(fluxName);
  }

  public String getFluxName() {
    return fluxName;
  }

  public String getStartState() {
    return startState;
  }

  public String[] getTags() {
    return tags;
  }

  public GloopModel getInput() {
    return input;
  }

  public void setInput(GloopModel input) {
    this.input = input;
  }

  public static class FluxExecutionRequestBuilder {

    private final String fluxName;

    private String startState;

    private String[] tags = new String[0];

    private FluxExecutionRequestBuilder(String fluxName) {
      this.fluxName = fluxName;
    }

    public FluxExecutionRequestBuilder startState(String startState) {
      this.startState = startState;
      return this;
    }

    public FluxExecutionRequestBuilder tags(String[] tags) {
      this.tags = tags;
      return this;
    }

    public FluxExecutionRequest build() {
      return new FluxExecutionRequest(fluxName, startState, tags);
    }
  }
}
