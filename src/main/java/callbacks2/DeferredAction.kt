/*
 * Runnable that performs one of two deferred jobs, chosen by mode and applied to target, whose
 * expected type depends on mode. Mode 0 writes a StringListStore's items to its preferences under
 * its key while holding the items' lock. Any other mode creates the shared instances on first use
 * and passes the facade's value to an i6_2 target.
 */
package callbacks2

import android.content.SharedPreferences
import com.uxcam.internal.DefaultInternalApiFacade
import app.session.i6_2

public class DeferredAction(public val target: Any, public val mode: Int) : Runnable {
    public override fun run() {
        when (this.mode) {
            0 -> {
                // Saves all stored items as one string, each item followed by the separator.
                val deferredAction: StringListStore = this.target as StringListStore
                // Locking items keeps code that also synchronizes on the list from changing it
                // during the loop.
                synchronized(deferredAction.items) {
                    val prefs: SharedPreferences = deferredAction.prefs
                    val editor: SharedPreferences.Editor = prefs.edit()
                    val key: String = deferredAction.key
                    val value: StringBuilder = StringBuilder()
                    var next: String
                    val iterator = deferredAction.items.iterator()
                    while (iterator.hasNext()) {
                        next = iterator.next()
                        value.append(next)
                        // For example, items a and b with separator ; give a;b; so the last item
                        // also carries a trailing separator.
                        value.append(deferredAction.separator)
                    }
                    val str: String = value.toString()
                    // commit writes synchronously on whatever thread runs this Runnable and
                    // replaces any earlier string under the key.
                    editor.putString(key, str).commit()
                    return
                }
            }

            else -> {
                // Lazily creates the shared instances before handing the facade's value to the target.
                if (m9.m0_2.L == null) {
                    if (ba.a_2.t == null) {
                        ba.a_2.t = ba.a_2()
                    }
                    val primary = ba.a_2.t!!
                    if (p9.a_2.i == null) {
                        p9.a_2.i = p9.a_2()
                    }
                    val secondary = p9.a_2.i!!
                    m9.m0_2.L = m9.m0_2(primary, secondary)
                }

                val holder = m9.m0_2.L!!
                if (holder.z == null) {
                    holder.z = a6.j0_2.y
                }

                val facade = holder.z as DefaultInternalApiFacade

                val payload = facade.a

                (this.target as i6_2).a(payload)
            }
        }
    }
}
