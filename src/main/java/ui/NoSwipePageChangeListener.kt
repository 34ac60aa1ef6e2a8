/*
 * Keeps a NoSwipePager's window colors in step with its tab by applying the colors of the Tab at
 * the pager's currentItem.
 */
package ui

import androidx.viewpager.widget.ViewPager
import common.extensions.NoSwipePager
import core.Tab

internal class NoSwipePageChangeListener(private val pager: NoSwipePager) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {}
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // currentItem is used rather than position, so during a drag the colors stay those of the
        // current page until a new page is selected.
        pager.applyWindowColors(Tab.findByIndex(pager.currentItem))
    }

    override fun onPageSelected(position: Int) {
        pager.applyWindowColors(Tab.findByIndex(pager.currentItem))
    }
}
