/*
 * Draws a modal bottom sheet over a full-screen scrim. The scrim fades with the sheet state's
 * target value, and it takes taps only while swipeable is set and the target is not Hidden. The
 * sheet box is offset from the shared ModalSheetState and dragged between two anchors: the full
 * height (Hidden) and the full height minus a remembered sheet height (Expanded). That height
 * state is handed to the layout callback, and the caller's content gets the same padding and
 * state.
 */
package bravevio

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.swipeable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp
import app.ui.common2.BottomSheetValue2
import app.ui.common2.ModalSheetState
import events.ProductFormEvent
import app.theme.AppTheme
import app.theme.ThemeShapesProvider

/**
 * The two flags act apart: swipeable gates only the scrim's tap handling, while usesDragHandle
 * gates the nested scroll modifier and whether the sheet can be dragged.
 */
internal class BraveVioBody(
    private val sheetState: ModalSheetState,
    private val swipeable: Boolean,
    private val dragHandler: ProductFormEvent,
    private val usesDragHandle: Boolean,
    private val containerColor: Color,
    private val content: @Composable (PaddingValues, ModalSheetState) -> Unit
) {
    
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    operator fun invoke(contentPadding: PaddingValues) {
        BoxWithConstraints(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart,
            propagateMinConstraints = false
        ) {
            // Height in pixels of the available space; it is the Hidden anchor, so a hidden sheet
            // sits fully below the visible area.
            val fullHeight = constraints.maxHeight.toFloat()
            // Starts at the full height, so until it changes the Expanded anchor is fullHeight
            // minus fullHeight, which is 0, the top of the area.
            val sheetHeightState = remember { mutableStateOf<Float?>(fullHeight) }
            
            val scrimColor = AppTheme.getColors().onSurface.copy(alpha = 0.32f)
            // Keyed to targetValue rather than currentValue, so the scrim starts fading as soon as
            // a move is requested, not when it settles.
            val alpha = animateFloatAsState(
                targetValue = if (sheetState.targetValue != BottomSheetValue2.Hidden) 1f else 0f,
                animationSpec = tween(),
                label = ""
            )
            
            // Scrim behind the sheet; taps on it are only handled while the sheet is not hidden.
            Canvas(
                modifier = Modifier
                    .fillMaxSize()
                    .then(
                        if (swipeable && sheetState.targetValue != BottomSheetValue2.Hidden)
                            Modifier.pointerInput(
                                Unit,
                                remember(dragHandler, sheetState) { TapGestureHandler(dragHandler, sheetState) }
                            )
                        else Modifier
                    ),
                onDraw = remember(scrimColor, alpha) { CanvasAlphaDrawer(scrimColor, alpha) }
            )
            
            // Remembered per sheet state, so the same instance is reused across recompositions; it
            // is applied only when usesDragHandle is set.
            val nestedScroll = remember(sheetState) { NestedScrollConditional(sheetState) }
            val nestedScrollModifier = Modifier
                .fillMaxWidth()
                .run { if (usesDragHandle) then(nestedScroll(Modifier)) else this }
                .offset(remember(sheetState) { LeafletStateMapper(sheetState, 0) })
            
            // Padding comes after the offset and swipe handling, and clip comes before background,
            // so the rounded top corners and the color cover only the area below the top inset;
            // the bottom corners stay square.
            Box(
                modifier = nestedScrollModifier
                    .then(
                        // Swipes between fully hidden and the measured sheet height.
                        sheetHeightState.value?.let { height ->
                            val bottomValue = fullHeight - height
                            // Anchors map pixel offsets to states: with fullHeight 2000 and a
                            // sheet 800 tall, Expanded sits at 1200 and Hidden at 2000. Dragging
                            // is off while the sheet is currently Hidden, and a null resistance
                            // stops the offset at the anchors.
                            Modifier.swipeable(
                                state = sheetState,
                                anchors = mapOf(
                                    Pair(fullHeight, BottomSheetValue2.Hidden),
                                    Pair(bottomValue, BottomSheetValue2.Expanded)
                                ),
                                orientation = Orientation.Vertical,
                                enabled = usesDragHandle && sheetState.currentValue != BottomSheetValue2.Hidden,
                                resistance = null
                            )
                        } ?: Modifier
                    )
                    .onGloballyPositioned(remember { BottomSheetEffectHandler(sheetHeightState, 0) })
                    .then(Modifier.padding(top = contentPadding.calculateTopPadding()))
                    .clip(
                        ThemeShapesProvider.getShapes().large.copy(
                            bottomEnd = CornerSize(0.dp),
                            bottomStart = CornerSize(0.dp)
                        )
                    )
                    .background(color = containerColor),
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.Top
                ) {
                    // Content gets the caller's padding and the shared sheet state, the same state
                    // the swipe and scrim read.
                    content(contentPadding, sheetState)
                }
            }
        }
    }
}
