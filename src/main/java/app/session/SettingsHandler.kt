/*
 * Applies recording size settings from a server response. The constructor stores the app id in
 * AppConfig and keeps the data object. selectSize picks a row from a table chosen by device size,
 * and applySize steps down through smaller rows until the width fits the display, then writes the
 * bitrate, retry count and capture rates into shared settings.
 */
package app.session

import android.app.Application
import app.device.DeviceInfo
import app.window.AppContextProvider
import org.json.JSONObject

class SettingsHandler(response: JSONObject, private val context: Application, private val settingsCallback: PrivacyRules, private val settingsListener: SessionController) {
    private val data: JSONObject

    init {
        AppConfig.token = response.optString("appId")
        data = response.optJSONObject("data")
    }

    /**
     * Sizes outside 1 to 5 fall back to 2; each table row holds a ratio, then a width.
     */
    fun selectSize(size: Int) {
        var clampedSize = size
        if (clampedSize > 5 || clampedSize < 1) {
            Logger.tag("SettingsHandler").javaClass
            clampedSize = 2
        }
        val large = DeviceInfo.isLarge(context)
        Logger.tag("SettingsHandler").javaClass
        if (large) {
            applySize(sizesLarge.get(clampedSize - 1).get(1).toInt(), clampedSize, sizesLarge[clampedSize - 1][0])
        } else {
            applySize(sizesSmall.get(clampedSize - 1).get(1).toInt(), clampedSize, sizesSmall[clampedSize - 1][0])
        }
    }

    fun applySize(screenWidth: Int, size: Int, ratio: Double) {
        // The recursion stops at size 1, which is applied even if the display is narrower than its
        // width.
        if (AppContextProvider.getContext().resources.displayMetrics.widthPixels < screenWidth && size != 1) {
            selectSize(size - 1)
            return
        }
        AppConfig.maxBitrate = screenWidth
        AppConfig.retryCount = (1000.0 / ratio).toInt()
        // Example: a ratio of 0.5 gives retryCount 2000, and integer division 1000/2000 is 0,
        // which is raised to 1 below.
        VideoSettings.rate = (1000 / AppConfig.retryCount)
        if (VideoSettings.rate < 1) VideoSettings.rate = 1
        CaptureSettings.rate = (VideoSettings.rate)
        Logger.tag("SettingsHandler").javaClass
    }

    companion object {
        private val sizesLarge: Array<DoubleArray> = arrayOf(
            doubleArrayOf(0.5, 320.0),
            doubleArrayOf(0.5, 384.0),
            doubleArrayOf(1.0, 432.0),
            doubleArrayOf(1.0, 432.0),
            doubleArrayOf(0.5, 128.0)
        )
        private val sizesSmall: Array<DoubleArray> = arrayOf(
            doubleArrayOf(0.5, 160.0),
            doubleArrayOf(0.5, 240.0),
            doubleArrayOf(1.0, 320.0),
            doubleArrayOf(1.0, 432.0),
            doubleArrayOf(0.5, 128.0)
        )
    }
}
