/*
 * Wraps a leaflet detail, a deal, an enabled flag and two action callbacks into a composable
 * function object that renders PartnerCountDownBottomSheet with them, unchanged.
 */
package app.leaflet.detail

import androidx.compose.runtime.Composable
import app.core.LeafletDeal
import core.model.LeafletDetail

class ClickableLayerContentLambda(
    private val detail: LeafletDetail,
    private val deal: LeafletDeal,
    private val enabled: Boolean,
    private val onPrimaryAction: () -> Unit,
    private val onSecondaryAction: () -> Unit
) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    PartnerCountDownBottomSheet(detail, deal, enabled, onPrimaryAction, onSecondaryAction)
  }
}
