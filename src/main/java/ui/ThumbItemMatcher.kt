/*
 * True only when the list item's value is a Page whose thumbnail string equals the thumb item's
 * url string; any other value gives false.
 */
package ui

import core.model.Page

import app.atom.FormListItemVB

import ui.screens.tallerio.TallerioThumbnailsView

class ThumbItemMatcher(private val thumbItem: TallerioThumbnailsView.ThumbItem) : (FormListItemVB<*>) -> Boolean {
    override fun invoke(listItemVb: FormListItemVB<*>): Boolean {
        return when (val any = listItemVb.value) {
            is Page -> {
                thumbItem.url.toString() == any.thumbnail.toString()
            }

            else -> {
                false
            }
        }
    }
}
