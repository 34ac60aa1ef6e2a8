/*
 * Keeps BarcodeScanner's torch flag and flashlight icon in step with torch changes reported by the
 * camera view: torch on shows ic_flash_off, torch off shows ic_flash_on.
 */
package barcode.views

import com.journeyapps.barcodescanner.DecoratedBarcodeView

import sk.kimbinogreen.kimbino.R

class FlashlightTorchListener(private val scanner: BarcodeScanner): DecoratedBarcodeView.TorchListener {
    override fun onTorchOn() {
        scanner.apply {
            isTorchOn = true
            switchFlashlight?.setImageResource(R.drawable.ic_flash_off)
        }
    }

    override fun onTorchOff() {
        scanner.apply {
            isTorchOn = false
            switchFlashlight?.setImageResource(R.drawable.ic_flash_on)
        }
    }
}
