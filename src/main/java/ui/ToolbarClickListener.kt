package ui

import android.view.View
import androidx.appcompat.widget.Toolbar
import app.activity.ActivityProvider

/** Click on the premium screen's own toolbar: leaves the screen, as its up navigation does. */
class ToolbarClickListener(private val toolbar: Toolbar) : View.OnClickListener {
    override fun onClick(v: View?) {
        ActivityProvider.getActivity(toolbar).onBackPressed()
    }
}
