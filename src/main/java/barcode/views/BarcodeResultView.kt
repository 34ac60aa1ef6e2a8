/*
 * Shows the outcome of one scan and passes it to a single listener. setResult pauses the camera's
 * decoding, then shows either the decoded text with a BarcodeDrawable of the result, or an error
 * message. After an error, the listener's onError reply decides whether resume is scheduled.
 * resume later hides the view and asks the listener to restart scanning.
 */
package barcode.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import app.activity.ViewUtils
import app.ui.helpers.inflateView

import barcode.drawable.BarcodeDrawable
import barcode.listener.BarcodeResultListener

import com.journeyapps.barcodescanner.DecoratedBarcodeView

import com.journeyapps.barcodescanner.BarcodeResult as ScanResult

import sk.kimbinogreen.kimbino.R

@Keep
class BarcodeResultView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var barcodeText: AppCompatTextView? = null
    private var barcodeImage: AppCompatImageView? = null
    private var barcodeResultListener: BarcodeResultListener? = null

    init {
        context.inflateView(R.layout.view_barcode_result, this, true)

        barcodeText = findViewById<AppCompatTextView>(R.id.barcode_text)
        barcodeImage = findViewById<AppCompatImageView>(R.id.barcode_code_image)

        // Starts hidden, so nothing shows until the first result arrives.
        hide()
    }

    private fun hide() {
        // INVISIBLE rather than GONE keeps the view's layout space, so showing a result does not
        // reflow the parent.
        visibility = INVISIBLE
    }

    private fun onSuccess(scanner: DecoratedBarcodeView?, result: ScanResult?) {
        // A result whose text is null takes the error path, the same way a null result does in
        // setResult.
        if (result == null || result.text == null) {
            showError(scanner, Exception("Error scanning barcode image"))
        } else {
            show()

            barcodeText?.text = result.text
            barcodeImage?.apply {
                setImageDrawable(if (result != null) {
                    BarcodeDrawable(result)
                } else ColorDrawable(Color.TRANSPARENT))
            }

            show()

            barcodeImage?.apply {
                ViewUtils.playDefaultAnimation(this)
            }

            // This path schedules no resume itself, so decoding stays paused here until something
            // restarts it.
            barcodeResultListener?.onSucces(this, result)
        }
    }

    private fun show() {
        visibility = View.VISIBLE
    }

    private fun showError(scanner: DecoratedBarcodeView?, err: Exception) {
        show()

        barcodeText?.text = err.message

        barcodeImage?.apply {
            ViewUtils.playDefaultAnimation(this)
        }

        // A missing listener counts as yes: with none set, scanning resumes after
        // DEFAULT_RESUME_DELAY, which is 1500 ms.
        val shouldResume = barcodeResultListener?.onError(this, err) ?: true
        if (shouldResume) {
            resume(scanner, DEFAULT_RESUME_DELAY)
        }
    }

    /**
     * Runs on the view's message queue after delay ms. It hides the view, then calls restartScan
     * so the listener can start decoding again.
     */
    fun resume(scanner: DecoratedBarcodeView?, delay: Long) {
        postDelayed( {
            hide()

            barcodeResultListener?.restartScan(this)
        }, delay)
    }

    fun setBarcodeResultViewListener(qrcodeResultListener: BarcodeResultListener?) {
        this.barcodeResultListener = qrcodeResultListener
    }

    fun setResult(scanner: DecoratedBarcodeView?, lastResult: ScanResult?) {
        // Pausing first stops further frames from being decoded while this result is on screen.
        scanner?.barcodeView?.pause()

        if (lastResult == null) {
            showError(scanner, Exception("Error scanning barcode image"))
        } else {
            onSuccess(scanner, lastResult)
        }
    }

    companion object {
        const val DEFAULT_RESUME_DELAY = 1500L
    }
}
