/*
 * Immutable description of one argument or of a result; each create overload fills in a default
 * and passes on to the next.
 */
package io.toro.martini.invoker;

/**
 * One parameter of a service, or its return value, at a position given by index.
 */
record Parameter(int index, String name, Class<?> type, String description, boolean optional,
    boolean array) {

  static Parameter create(int index, String name, Class<?> type) {
    return create(index, name, type, "", false);
  }

  static Parameter create(int index, String name, Class<?> type, String description,
      boolean optional) {
    // array follows the type, so String[].class gives true and String.class gives false.
    return create(index, name, type, description, optional, type.isArray());
  }

  /**
   * Lets array differ from the type, as in a Parameter typed GloopModel.class with array true.
   */
  static Parameter create(int index, String name, Class<?> type, String description,
      boolean optional, boolean array) {
    return new Parameter(index, name, type, description, optional, array);
  }
}
