/*
 * Action that builds a LeafletE.LoadTallerio event from the wrapper's filter at call time and
 * passes it to AppGlobals.checkNotFull.
 */
package ui

import com.seldavel.tallerio.LeafletE
import app.events.AppGlobals

internal class LoadTallerioAction(private val wrapper: LeafletWrapper) : () -> Unit {

    @Suppress("INACCESSIBLE_TYPE") override fun invoke() {
        val event = LeafletE.LoadTallerio(wrapper.filter)

        AppGlobals.checkNotFull(event)
    }
}
