/*
 * Lets one target object serve three callback interfaces. Each method casts target to the type it
 * needs, so calling a method whose type does not match the target fails with a ClassCastException.
 */
package callbacks2

import androidx.appcompat.widget.SearchView
import com.google.firebase.messaging.FirebaseMessagingRegistrar
import ui.LeafletDetailResultMapper

public class SearchCloseListener(public val target: Any) : q6.d_2<Any>, ug.e<Any?, Any?>, SearchView.OnCloseListener {
    public override fun a_6(o: Any?): Any? {
        val autoValue: LeafletDetailResultMapper = this.target as LeafletDetailResultMapper
        return autoValue.invoke(o) as qg.c_2
    }

    public override fun onClose(): Boolean {
        val searchView: SearchView = this.target as SearchView
        // Clears the query and submits it, then keeps the field expanded; returning true
        // suppresses the default close behavior.
        searchView.setQuery("" as CharSequence, true)
        searchView.setIconified(false)
        searchView.clearFocus()
        return true
    }

    public override fun create(container: q6.b): Any {
        return FirebaseMessagingRegistrar.a(target as q6.s, container as q6.t)
    }
}
