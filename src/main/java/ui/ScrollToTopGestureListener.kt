/*
 * On a double tap, smooth-scrolls the recycler view found inside the binding's pager back to
 * position 0.
 */
package ui

import android.view.GestureDetector
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

import databinding.MainActivityBinding
import sk.kimbinogreen.kimbino.R

internal class ScrollToTopGestureListener(
    private val binding: MainActivityBinding
) : GestureDetector.SimpleOnGestureListener() {

    override fun onDoubleTap(e: MotionEvent): Boolean {
        with(binding.pager) {
            // findViewById searches the pager's descendants; when none matches, nothing scrolls.
            findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler)
                ?.smoothScrollToPosition(0)
        }
        return super.onDoubleTap(e)
    }
}
