/*
 * Callbacks for a scan's outcome; the Boolean from onError tells BarcodeResultView whether to
 * resume scanning.
 */
package barcode.listener

import android.view.View

import androidx.annotation.Keep

import com.journeyapps.barcodescanner.BarcodeResult as ScanResult

@Keep
interface BarcodeResultListener {
    fun onSucces(view: View?, barcode: ScanResult?)
    fun restartScan(view: View?)
    fun onError(view: View?, e: Exception?): Boolean
}
