/*
 * Builds a scrollable branch detail body as a composable function object that takes padding. One
 * LazyColumn holds a single composite item, then the leaflet items from getCitySection (imported
 * as addLeafletSections). That item is a fixed map with a marker at branchLocation, the name and
 * address section with a navigation button, and an info card with address, contact number and
 * opening hours. The caller owns expandedState, which the hours card reads and
 * SetBranchVisibleAction receives. The list's scroll state is also shared with the shadow divider
 * drawn over it.
 */
package ui.screens.tabTallerio

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.atom.Content
import app.atom.ErrorWithMsg
import app.atom.TypedBase
import app.billing.formatAddress
import app.billing.formatDisplayName
import app.toolbar.LazyListShadowDivider
import branchdetail.BranchInfoCardOpeningHours
import branchdetail.BranchMiddleInfoSection
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.rememberMarkerState
import core.BranchDetail
import core.CityID
import core.PremiumSource
import core.model.ShopDetail
import shopdetail.getCitySection as addLeafletSections
import ui.ads.AdsState

// Composable που αντιπροσωπεύει το body της οθόνης λεπτομερειών υποκαταστήματος
class ShopListBody(
    private val cityId: CityID?,
    private val shopsState: TypedBase<ErrorWithMsg, ShopDetail>,
    private val favoriteShopsState: TypedBase<ErrorWithMsg, ShopDetail>,
    private val premiumSource: PremiumSource?,
    private val adsState: AdsState,
    private val mapState: CameraPositionState,
    private val branchName: String,
    private val branchAddress: String,
    private val branchDetailState: TypedBase<ErrorWithMsg, BranchDetail>,
    private val branchLocation: LatLng,
    private val context: Context,
    private val expandedState: MutableState<Boolean>
) : @Composable (PaddingValues) -> Unit {

    @Composable
    override fun invoke(bodyPadding: PaddingValues) {
        // The remembered list state is shared by the LazyColumn and LazyListShadowDivider, so both
        // see the same scroll position.
        val scrollState = rememberLazyListState()

        // Box draws later children on top, so the divider overlays the list, both anchored
        // top-start.
        Box(contentAlignment = Alignment.TopStart) {
            // The 100.dp bottom content padding lets the last leaflet item scroll 100.dp above the
            // list's bottom edge.
            LazyColumn(
                modifier = Modifier.padding(bottom = 0.dp),
                state = scrollState,
                contentPadding = PaddingValues(bottom = 100.dp),
                reverseLayout = false,
                verticalArrangement = Arrangement.spacedBy(0.dp),
            ) {
                // χάρτης
                item(key = "GoogleMap", contentType = "GoogleMap") {
                    // The map, middle section and info card share one list item keyed "GoogleMap",
                    // so they compose and scroll as a single unit.
                    Column {
                        // With every gesture and control turned off, the 236.dp map is a static
                        // preview. Its camera comes from mapState, and zoom is clamped between 5
                        // and 15.
                        GoogleMap(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(236.dp),
                            cameraPositionState = mapState,
                            properties = MapProperties(
                                maxZoomPreference = 15f,
                                minZoomPreference = 5f
                            ),
                            uiSettings = MapUiSettings(
                                compassEnabled = false,
                                indoorLevelPickerEnabled = false,
                                mapToolbarEnabled = false,
                                myLocationButtonEnabled = false,
                                rotationGesturesEnabled = false,
                                scrollGesturesEnabled = false,
                                scrollGesturesEnabledDuringRotateOrZoom = false,
                                tiltGesturesEnabled = false,
                                zoomControlsEnabled = false,
                                zoomGesturesEnabled = false
                            )
                        ) {
                            // The title is the formatted display name only when branchDetailState
                            // is Content. In any other state the safe cast yields null and the
                            // marker has no title.
                            Marker(
                                state = rememberMarkerState(position = branchLocation),
                                title = (branchDetailState as? Content)?.let { branchDetailContent ->
                                    branchDetailContent.value.formatDisplayName()
                                }
                            )
                        }

                        // Μέσα Πληροφορίες
                        BranchMiddleInfoSection(
                            title = branchName,
                            subtitle = branchAddress,
                            onFabClick = NavigateToBranchAction(
                                context = context,
                                branchState = branchDetailState
                            )
                        )

                        // phone
                        (branchDetailState as Content).let { content ->
                            val formattedAddress = content.value.formatAddress()

                            // Unlike the marker title, the cast opening this block requires
                            // branchDetailState to be Content. Any other state throws
                            // ClassCastException when this item composes.
                            val contactNumber = content.value.contact_number

                            // Hours appear only for a full week. With fewer than 7 entries the
                            // card gets an empty list, and with more only the first 7 are kept,
                            // e.g. 9 entries yield entries 0 through 6.
                            val openingHours = if (content.value.open_hour.size < 7) {
                                emptyList()
                            } else {
                                content.value.open_hour.take(7)
                            }

                            // Reading the value inside this item makes a change to expandedState
                            // recompose it. The action is remembered without keys, so the card
                            // gets the same callback instance on every recomposition.
                            val isExpanded = expandedState.value

                            // Η κάρτα πληροφοριών υποκαταστήματος με τιμές
                            BranchInfoCardOpeningHours(
                                address = formattedAddress,
                                contacts = contactNumber,
                                expandedState = isExpanded,
                                onOpenHoursExpanded = remember { SetBranchVisibleAction(expandedState) },
                                openingHours = openingHours
                            )
                        }
                    }
                }

                // Leaflet sections are added as more items of this same list, after the map item.
                // cityId is passed as the current city.
                addLeafletSections(cityId, shopsState, favoriteShopsState, premiumSource, adsState)
            }

            // Because it is placed after the LazyColumn, the divider sits above the list and
            // follows the same scrollState.
            LazyListShadowDivider(scrollState)
        }
    }
}
