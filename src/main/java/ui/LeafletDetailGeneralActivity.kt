/*
 * Concrete leaflet detail activity that inherits everything, including the default banners.
 */
package ui

import androidx.annotation.Keep

@Keep
class LeafletDetailGeneralActivity : LeafletDetailActivity()
