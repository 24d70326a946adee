/*
 * Gives the React host AppPackage and BocPayPackage through getPackages, and on start passes this
 * Application to WIZBocPayManager's init.
 */
package mo.gov.library.app

import android.app.Application
import com.facebook.react.ReactPackage
import com.lormeza.bocpay.BocPayPackage
import com.lormeza.bocpay.WIZBocPayManager
import mo.gov.library.app.info.AppPackage

class MainApplication : Application() {

    fun getPackages(): List<ReactPackage> = listOf(AppPackage(this), BocPayPackage())

    override fun onCreate() {
        super.onCreate()
        WIZBocPayManager.instance().init(this)
    }
}
