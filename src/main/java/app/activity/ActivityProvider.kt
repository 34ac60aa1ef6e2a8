package app.activity

import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity

/** The activity that shows a view, and its strings. */
object ActivityProvider {
    fun getActivity(view: View): AppCompatActivity = findAppCompatActivity(view.context)

    fun getString(@StringRes id: Int, view: View): String = view.context.getString(id)
}
