/*
 * Inflates the "more from category" item and builds its binding by hand. Each child view it needs
 * is looked up by id, and a missing one fails immediately instead of returning a partial binding.
 */
package app.leaflet.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import android.widget.TextView
import databinding.LeafletMoreFromCategoryItemBinding
import sk.kimbinogreen.kimbino.R

object MoreFromCategoryInflater : Function3<LayoutInflater, ViewGroup?, Boolean, LeafletMoreFromCategoryItemBinding> {
    override fun invoke(inflater: LayoutInflater, group: ViewGroup?, attachToParent: Boolean): LeafletMoreFromCategoryItemBinding {
        // Inflated unattached, then added to the group only when attachToParent is true. In that
        // case a null group throws on the !! before any lookup.
        val view = inflater.inflate(R.layout.leaflet_more_from_category_item, group, false)
        if (attachToParent) group!!.addView(view)
        // ViewBindings.findChildViewById returns null when the id is absent. The check right after
        // it turns that into a NullPointerException whose message carries the resource name of the
        // missing id.
        val cvCategoryCard = ViewBindings.findChildViewById<CardView>(view, R.id.cv_category_card)
        if (cvCategoryCard == null) throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.cv_category_card))
        val ivCategoryPic = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_category_pic)
        if (ivCategoryPic == null) throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.iv_category_pic))
        val tvCategoryTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_category_title)
        if (tvCategoryTitle == null) throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_category_title))
        // These text views are checked for presence the same way, so a layout without them fails
        // here too.
        val tvFromCategory = ViewBindings.findChildViewById<TextView>(view, R.id.tv_from_category)
        if (tvFromCategory == null) throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_from_category))
        val tvMoreTallerio = ViewBindings.findChildViewById<TextView>(view, R.id.tv_more_tallerio)
        if (tvMoreTallerio == null) throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_more_tallerio))
        // The root is cast to ConstraintLayout, so a layout with a different root type throws
        // ClassCastException. Only the card, image and title views go into the binding.
        return LeafletMoreFromCategoryItemBinding((view as ConstraintLayout), cvCategoryCard, ivCategoryPic, tvCategoryTitle)
    }
}
