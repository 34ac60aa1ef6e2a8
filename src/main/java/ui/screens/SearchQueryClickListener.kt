/*
 * A click reruns the search for the stored ID by dispatching a search event; an empty query
 * dispatches nothing.
 */
package ui.screens

import android.view.View

import core.SearchE
import core.SearchId

import app.events.checkNotFull as dispatch

class SearchQueryClickListener(private val layout: View, private val searchId: SearchId) :
    View.OnClickListener {
    override fun onClick(v: View) {
        if (searchId.query.isNotEmpty())
            dispatch(SearchE.Search(searchId))
    }
}
