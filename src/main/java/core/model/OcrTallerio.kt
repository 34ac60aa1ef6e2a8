/*
 * Pairs an image string with a message text.
 */
package core.model

import androidx.annotation.Keep

@Keep
data class OcrTallerio(
    val image: String,
    val message: String,
)
