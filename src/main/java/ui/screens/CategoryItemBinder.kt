/*
 * Fills a category row from a CategoryThumbnail: icon, localized title, and a click listener that
 * carries the query into the category search.
 */
package ui.screens

import core.model.CategoryThumbnail
import databinding.LinearIconRowBinding
import helpers.loadImage
import ui.screens.tabTallerio.localizedCategoryName

class CategoryItemBinder(val thumbnail: CategoryThumbnail, val query: String?) : (LinearIconRowBinding) -> Unit {
    override fun invoke(binding: LinearIconRowBinding) {
        // When the thumbnail has no image, the icon is not loaded.
        thumbnail.image?.let { binding.iconView.loadImage(it) }
        val ctx = binding.root.context
        binding.titleView.text = ctx.localizedCategoryName(thumbnail)
        binding.root.setOnClickListener(SearchCategoryClickListener(binding.rootLayout, query, binding, thumbnail))
    }
}
