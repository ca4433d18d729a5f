// Stand-in for the flux engine's flux model, which no registry serves: a named workflow
// definition with its input model.
package io.toro.fluxengine.model;

import io.toro.gloop.object.property.GloopModel;

public class Flux {

  private final String name;

  private final String comment;

  private final GloopModel input;

  public Flux(String name, String comment, GloopModel input) {
    this.name = name;
    this.comment = comment;
    this.input = input;
  }

  public String getName() {
    return name;
  }

  public String getComment() {
    return comment;
  }

  public GloopModel getInput() {
    return input;
  }
}
