// Stand-in for the Gloop object model, which no registry serves: a property made of other
// properties, in order.
package io.toro.gloop.object.property;

import java.util.ArrayList;
import java.util.List;

public class GloopModel extends GloopObject {

  private final List<GloopObject> properties;

  public GloopModel(String name, boolean array, boolean allowNull, String comments,
      List<GloopObject> properties) {
    super(name, GloopModel.class, array, allowNull, comments);
    this.properties = new ArrayList<>(properties);
  }

  public List<GloopObject> getGloopProperties() {
    return properties;
  }

  /**
   * A new model of new properties that hold the same value references, so setting a value on the
   * clone leaves this model as it was.
   */
  public GloopModel cloneWithReference() {
    List<GloopObject> copies = new ArrayList<>();
    for (GloopObject property : properties) {
      GloopObject copy = property instanceof GloopModel
          ? ((GloopModel) property).cloneWithReference()
          : new GloopObject(property.getName(), property.getTypeClass(), property.isArray(),
              property.isAllowNull(), property.getComments());
      copy.setValue(property.getValue());
      copies.add(copy);
    }
    GloopModel clone = new GloopModel(getName(), isArray(), isAllowNull(), getComments(), copies);
    clone.setValue(getValue());
    return clone;
  }
}
