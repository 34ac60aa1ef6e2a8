package app.permissions

import android.Manifest

/**
 * Runtime permissions that the barcode scan screen asks for before it shows the camera.
 */
object PermissionConstants {
    val permissions: Array<String> = arrayOf(Manifest.permission.CAMERA)
}
