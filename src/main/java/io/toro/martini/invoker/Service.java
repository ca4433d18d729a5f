/*
 * Contract the invokers call: parameters and returnType describe the service, supports checks
 * argument types against it, and execute runs it with values keyed by parameter name.
 */
package io.toro.martini.invoker;

import java.util.Collection;
import java.util.Map;

/**
 * Something that can be listed by its parameters, matched against argument types and executed.
 */
interface Service {

  String name();

  Object execute(Map<String, Object> params);

  Collection<Parameter> parameters();

  Parameter returnType();

  /**
   * Whether a map of argument names to their types fits this service's required parameters.
   */
  boolean supports(Map<String, Class> typeMap);

  boolean isAdvanced();

  String description();
}
