/*
 * A native module that exposes a single constant, type, read from the environment_type string
 * resource whenever the bridge asks for constants.
 */
package mo.gov.library.app.info

import android.content.Context
import com.facebook.react.bridge.ReactContextBaseJavaModule
import mo.gov.library.app.R

class AppInfo(private val context: Context) : ReactContextBaseJavaModule() {
    override fun getName(): String {
        return "AppInfo"
    }

    override fun getConstants(): MutableMap<String, Any> {
        return mutableMapOf<String, Any>(
            "type" to context.getString(R.string.environment_type)
        )
    }
}
