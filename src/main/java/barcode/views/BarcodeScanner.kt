/*
 * Wraps a DecoratedBarcodeView to run one scan at a time, with sound or vibration feedback, a
 * flashlight button and a BarcodeResultView that shows each result. decode() resumes the camera
 * and asks for a single decode. ScanCallback gives feedback and hands the result to the result
 * view, which pauses the camera. This scanner acts as that view's listener: it forwards success
 * and error to its own outer listener, always lets the result view resume after an error, and
 * decodes again on restartScan. Scanning starts only once onResume is called.
 */
package barcode.views

import android.content.Context
import android.media.AudioManager
import android.os.Vibrator
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton

import androidx.annotation.CallSuper
import androidx.annotation.Keep

import app.activity.ActivityUtils
import app.activity.ViewUtils
import app.ui.helpers.inflateView

import barcode.listener.BarcodeResultListener

import com.journeyapps.barcodescanner.DecoratedBarcodeView

import com.google.zxing.ResultPoint as ScanPoint

import com.google.zxing.client.android.BeepManager as BeepController

import app.activity.ActivityProvider

import com.journeyapps.barcodescanner.BarcodeCallback as ScanResultCallback
import com.journeyapps.barcodescanner.BarcodeResult as ScanResult

import sk.kimbinogreen.kimbino.R

import timber.log.Timber

@Keep
class BarcodeScanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), BarcodeResultListener {

    private var barcodeResultListener: BarcodeResultListener? = null
    private var dview: DecoratedBarcodeView? = null
    private var rview: BarcodeResultView? = null
    /**
     * Set only by FlashlightTorchListener from the torch callbacks, so toggleTorch reads the last
     * reported state; it is false until the first callback.
     */
    internal var isTorchOn: Boolean = false
    internal var switchFlashlight: ImageButton? = null
    /**
     * One callback instance, reused by every decodeSingle call.
     */
    private val decodeCallback = ScanCallback(context, this)
    private var beepManager: BeepController? = null

    init {
        context.inflateView(R.layout.view_barcode_scanner, this, true)

        ViewUtils.runIfNotInEditMode(this) {
            // Views missing from this layout are looked up in the hosting activity
            dview = findViewById<DecoratedBarcodeView>(R.id.barcode_scanner)
                ?: try {
                    ActivityProvider.getActivity(this).findViewById<DecoratedBarcodeView>(R.id.barcode_scanner)
                } catch (err: Exception) {
                    // A failed activity lookup is logged and leaves the field null; every later
                    // use of these fields is null-safe.
                    Timber.e(err)
                    null
                }
            rview = findViewById<BarcodeResultView>(R.id.barcode_result)
                ?: try {
                    ActivityProvider.getActivity(this).findViewById<BarcodeResultView>(R.id.barcode_result)
                } catch (err: Exception) {
                    Timber.e(err)
                    null
                }
            switchFlashlight = findViewById<ImageButton>(R.id.switch_flashlight)
                ?: try {
                    ActivityProvider.getActivity(this).findViewById<ImageButton>(R.id.switch_flashlight)
                } catch (err: Exception) {
                    Timber.e(err)
                    null
                }

            // Each listener is attached only if its view was found; without a flashlight button,
            // torch control is simply unavailable.
            dview?.setTorchListener(FlashlightTorchListener(this))
            rview?.setBarcodeResultViewListener(this)
            switchFlashlight?.setOnClickListener(SwitchFlashlightListener(this))

            initBeepManager()
        }
    }

    private fun decode() {
        ViewUtils.runIfNotInEditMode(this) {
            dview?.barcodeView?.resume()
            // decodeSingle stops after the first barcode, so each further scan needs another
            // decode() call, which onResume and restartScan make.
            dview?.decodeSingle(decodeCallback)
        }
    }

    private fun initBeepManager() {
        try {
            beepManager = BeepController(
                ActivityUtils.findAppCompatActivity(context)
            ).apply {
                isVibrateEnabled = true
                isBeepEnabled = true
            }
        } catch (err: Throwable) {}
    }

    fun onGotBarcode(result: ScanResult?) {
        // The result view pauses the camera, then shows the result; a null result is shown as an
        // error.
        rview?.setResult(dview, result)
    }

    fun onPossibleResultPoints(resultPoints: List<ScanPoint>) {}

    @Synchronized
    fun toggleTorch() {
        // Only requests the torch change; isTorchOn and the button icon update when
        // FlashlightTorchListener receives the torch callback.
        if (isTorchOn) {
            dview?.run {
                setTorchOff()
            }
        } else {
            dview?.run {
                setTorchOn()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        ViewUtils.runIfNotInEditMode(this) {
            dview?.run {
                setTorchOff()
            }

            // With the controller dropped, a scan result arriving after detach gets no beep or
            // vibration.
            beepManager = null
        }
    }

    override fun onError(view: View?, err: Exception?): Boolean {
        // The outer listener's reply is ignored; returning true always makes the result view
        // schedule a resume after its delay.
        barcodeResultListener?.onError(this, err)
        return true
    }

    @CallSuper
    fun onPause() {
        ViewUtils.runIfNotInEditMode(this) {
            dview?.barcodeView?.pause()
        }
    }

    @CallSuper
    fun onResume() {
        decode()
    }

    override fun onSucces(view: View?, result: ScanResult?) {
        barcodeResultListener?.onSucces(this, result)
    }

    override fun restartScan(view: View?) {
        barcodeResultListener?.restartScan(this)
        // The previous decodeSingle has already finished, so decoding must be started again here.
        decode()
    }

    fun setBarcodeResultViewListener(qrcodeResultListener: BarcodeResultListener?) {
        barcodeResultListener = qrcodeResultListener
    }

    @Synchronized
    fun vibrateOnly(manager: BeepController) {
        @Suppress("DEPRECATION")
        (context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?)?.vibrate(200L)
    }

    class ScanCallback(private val context: Context, private val scanner: BarcodeScanner) : ScanResultCallback {
        override fun possibleResultPoints(resultPoints: List<ScanPoint>) {
            scanner.onPossibleResultPoints(resultPoints)
        }

        override fun barcodeResult(result: ScanResult?) {
            val am = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
            // Vibrate instead of beeping unless the ringer is known to be in normal mode
            var silentMode = if (am != null) {
                am.ringerMode != AudioManager.RINGER_MODE_NORMAL
            } else {
                true
            }

            if (silentMode) {
                // Vibration also depends on beepManager being set, because vibrateOnly is called
                // only inside this block.
                scanner.beepManager?.run {
                    scanner.vibrateOnly(this)
                }
            } else {
                scanner.beepManager?.playBeepSound()
            }

            // Feedback comes before the result is shown; a null result still gets feedback and is
            // then shown as an error.
            scanner.onGotBarcode(result)
        }
    }
}

/**
 * The flashlight button: each click switches the torch on or off.
 */
class SwitchFlashlightListener(private val scanner: BarcodeScanner) : View.OnClickListener {
    override fun onClick(v: View?) {
        scanner.toggleTorch()
    }
}
