/*
 * Sets up the shared file Logger on first use of this object and logs throwables both to that file
 * and to the console. It also holds two UI helpers, one for hiding the soft keyboard and one for
 * opening a web address.
 */
package app.log

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.alritix.android.app.AppHelper
import com.alritix.android.app.CacheManager
import java.io.File

object AppLogger {

    init {
        initLogger()
    }

    fun initLogger()
    {
        try {
            val rotation = RotationPeriod.ALL_ONE
            val threshold = LogLevel.INFO

            val logFolder = AppHelper.getAppDirPath() + File.separator + "Storage"
            val logFolderFile = File(logFolder)
            if (!logFolderFile.exists())
                logFolderFile.mkdirs()

            // Only the first successful call installs a Logger; if setup throws, none is installed
            // and logThrowable then writes only to the console.
            if (Logger.getInstance() == null)
                Logger.setInstance(Logger(rotation, threshold, logFolder, true, false))
        }
        catch (ignore: Exception) { }
    }

    fun logThrowable(aThrow: Throwable, aThrownClass: Class<*>)
    {
        // log file
        val logger = Logger.getInstance()
        logger?.logException(aThrow, aThrownClass)

        // log console
        try {
            val appInfo = CacheManager.getInstance()?.appInfo
            Log.i(appInfo?.tag ?: "unknown", aThrow.toString())
        }
        catch (ignore: Exception) { }
    }

    fun hideKeyboard(aContext: Context, aView: View) {
        (aContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(aView.windowToken, 0)
    }

    fun openUrl(aContext: Context, url: String?) {
        if (!url.isNullOrEmpty()) {
            var urlFinal = url
            if (!url.startsWith("http", true)) {
                urlFinal = "http://" + url
            }

            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(urlFinal)
            aContext.startActivity(intent)
        }
    }
}
