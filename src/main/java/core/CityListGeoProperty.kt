/*
 * Lets CityListGeoProperty[state] read the cityListGeo map of an AppState.
 */
package core

object CityListGeoProperty { operator fun get(o: AppState): Map<*, *> = o.cityListGeo }
