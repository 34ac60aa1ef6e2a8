/*
 * Runs the barcode-scan screen in two steps. onCreate adds a PermissionsFragment to the container,
 * and that fragment calls showCameraFragment once permissions are granted. showCameraFragment
 * swaps in a CameraFragment built from the shop name and image in the intent extras. A volume-down
 * press is sent out as a local broadcast.
 */
package barcode

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import barcode.fragments.CameraFragment
import barcode.fragments.PermissionsFragment
import helpers.activity.ChangesAwareActivity
import java.net.URI
import sk.kimbinogreen.kimbino.R

class BarcodeScanActivity : ChangesAwareActivity() {
    val manager: FragmentManager = supportFragmentManager

    fun showCameraFragment() {
        val fm = manager.beginTransaction()
        // replace rather than add, so the permission fragment leaves the container when the camera
        // fragment takes its place.
        fm.replace(
            findViewById<FragmentContainerView>(R.id.fragment_container)!!.id,
            CameraFragment(
                intent.getStringExtra("key_shop_name"),
                intent.getSerializableExtra("key_shop_image") as URI?
            ),
            "fragment_camera"
        ).commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val fm = manager.beginTransaction()
        fm.add(
            findViewById<FragmentContainerView>(R.id.fragment_container)!!.id,
            PermissionsFragment(),
            "fragment_permission"
        ).commit()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {

        // Volume-down is consumed by returning true, so it is not passed to super; its key code
        // goes out in the key_event_extra extra of a local key_event_action broadcast. Every other
        // key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            val intent = Intent("key_event_action").putExtra("key_event_extra", keyCode)
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
            return true
        }

        return super.onKeyDown(keyCode, event)
    }
}
