/*
 * Shows the scanner screen with an optional shop logo and name, a back button and a manual-entry
 * button, and registers itself as the scanner's result listener. A successful scan stores the code
 * and its type through AppGlobals.checkNotFull, sets RESULT_OK with a BarcodeIntent and closes the
 * activity 1.5 s later. Manual entry stores an empty code and closes the activity at once. The
 * scanner view is paused and resumed along with the fragment.
 */
package barcode.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import app.activity.findActivity as toBackButton
import app.events.AppGlobals
import app.ui.helpers.inflateView
import helpers.loadImage
import barcode.listener.BarcodeResultListener
import barcode.views.BarcodeScanner
import com.google.zxing.BarcodeFormat
import core.card.CardE
import java.net.URI
import com.journeyapps.barcodescanner.BarcodeResult as ScanResult
import sk.kimbinogreen.kimbino.R
import ui.screens.tabShoppingCard.helpers.CodeType

@Keep
class CameraFragment(var shopName: String?, var shopLogo: URI?) : Fragment(),
    BarcodeResultListener {

    /**
     * When the system recreates the fragment through this constructor, the shop name and logo are
     * null, so the shop header stays hidden.
     */
    constructor() : this(null, null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance, and with it shopName and shopLogo, across configuration changes.
        retainInstance = true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        context?.let { return it.inflateView(R.layout.fragment_camera, null, false) }
        return null
    }


    override fun onPause() {
        super.onPause()
        // Views are looked up in the activity's decor view rather than the fragment's own view;
        // when a view is missing, the safe calls do nothing.
        activity?.window?.decorView?.findViewById<BarcodeScanner>(R.id.view_barcode_scanner)
            ?.onPause()
    }

    override fun onResume() {
        super.onResume()
        activity?.window?.decorView?.findViewById<BarcodeScanner>(R.id.view_barcode_scanner)
            ?.onResume()
    }

    @SuppressLint("MissingPermission")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The name is set inside the logo block, so a shop name given without a logo is not shown.
        shopLogo?.let {
            activity?.window?.decorView?.findViewById<ImageView>(R.id.shopLogo)?.visibility =
                View.VISIBLE
            activity?.window?.decorView?.findViewById<ImageView>(R.id.shopLogo)?.loadImage(it)
            activity?.window?.decorView?.findViewById<TextView>(R.id.shopName)?.text = shopName

        }

        activity?.window?.decorView?.findViewById<View>(R.id.back_button)?.setOnClickListener {
            // The activity is found from the clicked view and gets a back press.
            it.toBackButton().onBackPressed()
        }

        activity?.window?.decorView?.findViewById<TextView>(R.id.button_add_custom_card_manually)
            ?.let {
                it.setOnClickListener {
                    addCardManualy()
                }
            }

        activity?.window?.decorView?.findViewById<BarcodeScanner>(R.id.view_barcode_scanner)
            ?.setBarcodeResultViewListener(this)
    }

    fun addCardManualy() {
        activity?.let {
            // Adds an empty code, then returns RESULT_OK with no data intent.
            AppGlobals.checkNotFull(CardE.Form.AddCode(""))
            it.setResult(Activity.RESULT_OK)
            it.finish()
        }
    }

    override fun restartScan(view: View?) {
    }

    override fun onSucces(view: View?, result: ScanResult?) {
        // Nothing happens when the result or its text is null, or when the fragment has no
        // activity.
        result?.let {
            val cardCode = result.text?.trim()
            if (cardCode != null) {
                val ac = activity
                if (ac != null) {
                    AppGlobals.checkNotFull(CardE.Form.AddCode(cardCode))
                    AppGlobals.checkNotFull(
                        CardE.Form.AddCodeType(
                            if (result.barcodeFormat == BarcodeFormat.QR_CODE) {
                                CodeType.QR_CODE
                            } else {
                                CodeType.BAR_CODE
                            }.toString()
                        )
                    )
                    ac.setResult(Activity.RESULT_OK, BarcodeIntent(result))

                    // The finish is posted 1500 ms later on the main looper; ac holds the activity
                    // until then.
                    Handler(Looper.getMainLooper()).postDelayed({
                        ac.finish()
                    }, 1500)

                }
            }
        }
    }

    override fun onError(view: View?, exception: java.lang.Exception?): Boolean {
        // Every error is reported back as true, and nothing else is done with it.
        return true
    }

}
