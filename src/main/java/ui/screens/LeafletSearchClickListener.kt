/*
 * On each click, saves the query to search history, logs it as a word searched from a search
 * result, and then opens the clicked leaflet from the layout's activity, in that order.
 */
package ui.screens

import android.view.View
import android.widget.LinearLayout

import app.activity.toAppCompatActivity as findAppCompatActivity

import core.SearchHistoryE
import core.model.LeafletThumbnail

import app.events.checkNotFull as dispatch
import app.events.getAnalyticsFromView

import zalbeLor.FE
import zalbeLor.logAnalyticsEvent

import ui.openLeaflet

class LeafletSearchClickListener(
    private val layout: LinearLayout,
    private val query: String,
    private val leaflet: LeafletThumbnail,
    private val at: LeafletAt
) : View.OnClickListener {
    override fun onClick(v: View) {
        dispatch(SearchHistoryE.Save(query))
        logAnalyticsEvent(
            layout.getAnalyticsFromView(), FE.RecordSearchedWord(query, FE.SearchSource.SearchResult)
        )
        val activity = layout.context.findAppCompatActivity()
        // This cast throws unless the thumbnail is a LeafletThumbnail.Leaflet; at.name is passed
        // as the entry origin and the leaflet's page as the starting page.
        val leafletId = leaflet as LeafletThumbnail.Leaflet
        activity.openLeaflet(leafletId.id.value, leafletId.type, null, at.name, leafletId.page)
    }
}
