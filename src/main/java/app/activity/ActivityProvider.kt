package app.activity

import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.snackbar.Snackbar

/** The activity that shows a view, its strings, and short messages on it. */
object ActivityProvider {
    fun getActivity(view: View): AppCompatActivity = findAppCompatActivity(view.context)

    fun getString(@StringRes id: Int, view: View): String = view.context.getString(id)

    /** Shows message in a short snackbar on the view's screen. */
    fun showMessage(view: View, message: String) {
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show()
    }
}
