package links

import android.content.Context
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import app.ui.helpers.openUrl

/** The document the sign-up screens link as the terms and conditions. */
const val TERMS_URL = "https://files.example/terms.pdf"

/**
 * Opens the terms and conditions when their link in a text is tapped.
 */
class OpenTermsLinkListener(private val context: Context) : LinkInteractionListener {
    override fun onClick(link: LinkAnnotation) {
        context.openUrl(TERMS_URL)
    }
}
