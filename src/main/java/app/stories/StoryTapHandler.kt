/*
 * Turns taps on a story screen into page changes across an inner pager and an optional outer one.
 * A press sets the shared pressed flag until release. Only presses shorter than 200 ms, made while
 * not dragging and outside the footer area, change pages.
 */
package app.stories

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.PagerState as PagerState2

class StoryTapHandler(
    private val pager: PagerState2,
    private val secondaryPager: PagerState2?,
    private val pressed: MutableState<Boolean>,
    private val dragging: MutableState<Boolean>
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        val screenWidth = size.width
        val screenHeight = size.height

        // The pressed flag is cleared before any check, so long presses reset it too. On a 1000 px
        // wide screen, the footer area spans x 300 to 700 across the bottom 370 dp.
        detectTapGestures(onPress = { offset ->
            val start = System.currentTimeMillis()
            pressed.value = true

            tryAwaitRelease()

            val end = System.currentTimeMillis()

            pressed.value = false
            val t = end - start
            val tapped = t < 200
            if (!tapped || dragging.value) return@detectTapGestures

            // Short taps over the bottom-center footer button are not used for paging
            val skipArea = Rect(
                left = screenWidth * 0.3f,
                right = screenWidth - screenWidth * 0.3f,
                top = screenHeight - 370.dp.toPx(),
                bottom = screenHeight.toFloat()
            )
            val insideFooterBtn = skipArea.contains(offset)

            if (insideFooterBtn) return@detectTapGestures

            val isRightNavArea = offset.x > screenWidth.toFloat() / 2
            if (isRightNavArea) {
                // On the last inner page, for example page 4 of 5 (5 >= 5), moving forward goes to
                // the outer pager instead; without an outer pager the tap does nothing.
                val rightTapPage = pager.currentPage + 1
                val isLastItem = rightTapPage >= pager.pageCount

                if (isLastItem) {
                    if (secondaryPager != null) advancePage(secondaryPager)
                } else pager.animateScrollToPage(rightTapPage, 0F)
            } else {
                val leftTapPage = pager.currentPage - 1
                val isFirstItem = leftTapPage < 0
                val isEmpty = pager.pageCount <= 0
                // Moving backward from the first inner page, or on an empty pager, jumps the outer
                // pager to its previous story without animation, and only when such a story
                // exists.
                if (isFirstItem || isEmpty) {
                    if (secondaryPager != null) {
                        val prevPage = secondaryPager.currentPage - 1
                        val canScrollPrevStory = prevPage >= 0

                        if (canScrollPrevStory) {
                            val totals = secondaryPager.pageCount
                            val canGoBack = totals > 0
                            if (canGoBack) {
                                secondaryPager.scrollToPage(prevPage, 0F)
                            }
                        }
                    }

                } else pager.animateScrollToPage(leftTapPage, 0F)
            }

        })
    }
}
