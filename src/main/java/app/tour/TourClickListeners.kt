package app.tour

import android.view.View

/** Runs the tour's skip action on a click. */
class SkipClickListener(private val action: () -> Unit) : View.OnClickListener {
    override fun onClick(view: View) = action()
}

/** Runs the tour's next-step action on a click. */
class NextClickListener(private val action: () -> Unit) : View.OnClickListener {
    override fun onClick(view: View) = action()
}
