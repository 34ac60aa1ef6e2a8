/*
 * Holds the extension, response JSON key and content type for one upload kind, with a
 * custom-labelled toString.
 */
package app.session

internal data class FileUploadInfo(
    val extension: String,
    val responseJsonKey: String,
    val contentType: String
) {
    override fun toString(): String =
        "UXCamFileUploadInfo(extension=$extension, responseJsonKey=$responseJsonKey, contentType=$contentType)"
}
