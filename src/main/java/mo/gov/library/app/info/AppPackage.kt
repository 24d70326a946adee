/*
 * Registers the AppInfo module with the React bridge and adds no views; the module gets the
 * context given to this package when it was built, not the bridge's context.
 */
package mo.gov.library.app.info

import android.content.Context
import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager

class AppPackage (private val context: Context): ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> {
        // A new AppInfo is built each time the bridge asks this package for modules.
        return mutableListOf(AppInfo(context))
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): MutableList<ViewManager<View, ReactShadowNode<*>>> {
        return mutableListOf()
    }
}
