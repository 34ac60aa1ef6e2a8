package app.leaflet.detail

import android.view.View
import core.model.Category
import core.model.CategoryThumbnail
import databinding.LeafletMoreFromCategoryItemBinding
import listing.LeafletListType
import ui.openCategoryDetailFromView

class CategoryClickListener(
    val binding: LeafletMoreFromCategoryItemBinding,
    val category: Category
) : View.OnClickListener {
    /**
     * Ignores the clicked view and opens from the binding root. Only id, name and image are
     * copied, and the list opens as NewTallerio.
     */
    override fun onClick(view: View) {
        openCategoryDetailFromView(
            binding.root,
            CategoryThumbnail(
                id = category.id,
                name = category.name,
                image = category.image
            ),
            LeafletListType.NewTallerio
        )
    }
}
