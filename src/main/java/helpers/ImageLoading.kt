package helpers

import android.widget.ImageView
import com.bumptech.glide.Glide
import java.net.URI

/** Loads the image at [uri] into this view; a null uri clears the view. */
fun ImageView.loadImage(uri: URI?) {
    Glide.with(context).load(uri?.toString()).into(this)
}

/** Loads a shop logo, scaled to fit inside the view. */
fun ImageView.loadLogo(uri: URI?) {
    Glide.with(context).load(uri?.toString()).fitCenter().into(this)
}
