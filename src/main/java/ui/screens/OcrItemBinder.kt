/*
 * Binds an OCR search row: the query as its term, the tallerio image loaded center-cropped with
 * Glide, the tallerio message, and a tap that saves the query to history and logs it as a
 * suggested search.
 */
package ui.screens

import com.bumptech.glide.Glide
import core.model.OcrTallerio
import databinding.SearchItemOcrBinding
import helpers.glide.withRequestListener
import glide.GlideRequests
import helpers.glide.GlideRequestListener
import sk.kimbinogreen.kimbino.R

class OcrItemBinder(private val query: String, private val tallerio: OcrTallerio) :
    Function1<SearchItemOcrBinding, Unit> {
    override fun invoke(binding: SearchItemOcrBinding) {
        binding.ocrSearchItemTerm.text = query
        val imageView = binding.ocrSearchItemImage
        val request = (Glide.with(imageView.context) as GlideRequests).load(tallerio.image)
        request.centerCrop()
        // The request listener is built with the small error layout, and into starts the load into
        // the row's image view.
        request.withRequestListener(
            GlideRequestListener(imageView.context, R.layout.error_load_small)
        ).into(imageView)
        binding.ocrSearchItemMessage.text = tallerio.message
        binding.root.setOnClickListener(SuggestionClickListener(binding.root, query))
    }
}
