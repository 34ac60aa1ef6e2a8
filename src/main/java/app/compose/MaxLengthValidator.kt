/*
 * Accepts text of at most 255 UTF-16 chars, so 255 passes and 256 fails.
 */
package app.compose

class MaxLengthValidator() : (String) -> Boolean {
        override fun invoke(text: String) = text.length <= 255
    }
