/*
 * Another concrete leaflet detail activity that inherits all behaviour and default banners
 * unchanged.
 */
package ui

import androidx.annotation.Keep

@Keep
class LeafletInteractiveDetailActivity : LeafletDetailActivity()
