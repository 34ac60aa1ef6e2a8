package core

/** The id of a clickable area on a leaflet page. */
data class AreaID(val value: Long)
