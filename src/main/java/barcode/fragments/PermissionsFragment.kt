/*
 * Checks the camera permissions when the fragment is created. If all are granted, it asks the host
 * activity to show the camera fragment; if not, it requests them with code 10. After the request,
 * it either shows the camera or finishes the activity. It also sets up the toolbar title and
 * navigation.
 */
package barcode.fragments

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.permissions.PermissionConstants
import app.toolbar2.ToolbarNavigationSetup
import app.ui.helpers.runOnUiThread
import barcode.BarcodeScanActivity
import com.google.android.material.appbar.MaterialToolbar
import sk.kimbinogreen.kimbino.R

@Keep
class PermissionsFragment : Fragment() {

    /**
     * all() returns true for an empty permission list, so the camera would then be shown at once.
     */
    private fun hasPermissions(): Boolean {
        return PermissionConstants.permissions.all {
            ContextCompat.checkSelfPermission(requireContext(), it) ==
                    PackageManager.PERMISSION_GRANTED
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (!hasPermissions()) {
            requestPermissions(PermissionConstants.permissions, 10)
        } else {
            (requireActivity() as? BarcodeScanActivity)?.showCameraFragment()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 10) {
            // Takes the first result of the permissions asked.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                (requireActivity() as? BarcodeScanActivity)?.showCameraFragment()
            } else {
                // An empty grant result, as when the request is interrupted, also ends up here and
                // closes the activity.
                activity?.finish()
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = view.findViewById<MaterialToolbar>(R.id.toolbar)
        if (toolbar != null) {
            // The logo is cleared before the title is set.
            toolbar.logo = null
            toolbar.setTitle(R.string.camera__title_add_card)
            // The toolbar navigation is set up by calling ToolbarNavigationSetup(true) with the
            // toolbar, on the UI thread.
            toolbar.runOnUiThread { ToolbarNavigationSetup(true)(toolbar) }
        }
    }
}
