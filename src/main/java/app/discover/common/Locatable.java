/*
 * Shared view of a place with a name, city id and code. Autocomplete results are cast to this
 * type.
 */
package app.discover.common;

public interface Locatable {
  String getName();
  String getCityId();
  String getCode();
}
