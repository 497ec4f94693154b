package scan

import android.app.Activity
import android.content.Intent
import com.google.zxing.integration.android.IntentIntegrator

/**
 * QR-code scanning through the zxing scanner screen: startScan opens it, parseResult reads its
 * answer in the caller's onActivityResult.
 */
class ScanHelper(private val activity: Activity) {

    /**
     * What the scanner read; content is null when the scan was cancelled.
     */
    class ScanResult(val content: String?)

    fun startScan() {
        IntentIntegrator(activity)
            .setDesiredBarcodeFormats(IntentIntegrator.QR_CODE)
            .setBeepEnabled(false)
            .initiateScan()
    }

    companion object {
        /**
         * Null when the result is not the scanner's (another request code).
         */
        @JvmStatic
        fun parseResult(requestCode: Int, resultCode: Int, data: Intent?): ScanResult? {
            val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data) ?: return null
            return ScanResult(result.contents)
        }
    }
}
