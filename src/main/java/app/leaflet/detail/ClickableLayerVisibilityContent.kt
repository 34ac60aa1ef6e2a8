/*
 * Builds AnimatedVisibility content that draws BottomSheetContent for a given layer provider and
 * link.
 */
package app.leaflet.detail

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import app.atom.ErrorWithMsg
import app.atom.TypedBase
import core.model.ClickableLayer
import core.model.Link

/**
 * Each call returns a new lambda capturing both arguments.
 */
fun ClickableLayerVisibilityContent(layerProvider: TypedBase<ErrorWithMsg, ClickableLayer>, link: Link):
        @Composable AnimatedVisibilityScope.() -> Unit = { BottomSheetContent(layerProvider, link) }
