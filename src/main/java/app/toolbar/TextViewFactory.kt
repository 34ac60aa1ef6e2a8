/*
 * Function object that builds a new, unconfigured TextView from the Context it receives on each
 * call.
 */
package app.toolbar

import android.content.Context
import android.widget.TextView

object TextViewFactory : Function1<Context, TextView> {
    override operator fun invoke(context: Context): TextView = TextView(context)
}
