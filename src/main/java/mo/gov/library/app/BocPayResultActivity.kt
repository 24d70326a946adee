/*
 * Logs lifecycle events and, on every resume, hands URL handling to the shared payment manager and
 * logs the value its callback returns; all other behaviour comes from the base entry activity.
 */
package mo.gov.library.app

import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.ixmeto.sdk.BocPayEntryActivity
import com.lormeza.bocpay.WIZBocPayManager

class BocPayResultActivity : BocPayEntryActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.i("BocPayResultActivity", "onCreate")
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        Log.i("BocPayResultActivity", "onResume")

        // This runs before super.onResume and repeats on each resume, not only after creation.
        WIZBocPayManager.instance().bocAasPayManager.BocAasHandleUrl {
            Log.i("BocPayResultActivity", "callback=$it")
        }

        super.onResume()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }
}
