// Stand-in for the Gloop object model, which no registry serves: a named, typed property that
// holds one value.
package io.toro.gloop.object.property;

public class GloopObject {

  private final String name;

  private final Class<?> typeClass;

  private final boolean array;

  private final boolean allowNull;

  private final String comments;

  private Object value;

  public GloopObject(String name, Class<?> typeClass, boolean array, boolean allowNull,
      String comments) {
    this.name = name;
    this.typeClass = typeClass;
    this.array = array;
    this.allowNull = allowNull;
    this.comments = comments;
  }

  public String getName() {
    return name;
  }

  public Class<?> getTypeClass() {
    return typeClass;
  }

  public boolean isArray() {
    return array;
  }

  public boolean isAllowNull() {
    return allowNull;
  }

  public String getComments() {
    return comments;
  }

  public Object getValue() {
    return value;
  }

  public void setValue(Object value) {
    this.value = value;
  }
}
