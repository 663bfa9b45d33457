/*
 * Builds the About screen by inflating its layout and filling the version label with the app's
 * package version name, taken through the CacheManager singleton's application context.
 */
package com.alritix.android.foodrecorder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alritix.android.app.CacheManager

class AboutActivity : BaseActivity()
{
    override fun createContentView(parentView: ViewGroup): View?
    {
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val rootView = inflater.inflate(R.layout.activity_about, null)

        val versionTitle = rootView.findViewById<View>(R.id.text_version) as TextView
        // The label is the VERSION string, a colon and a space, then the version name; when no
        // CacheManager instance exists, nothing follows the colon and space.
        versionTitle.text = getString(R.string.VERSION) + ": " +
                        if (CacheManager.getInstance() != null)
                        {
                            // getApp() is forced non-null once an instance exists, and the package
                            // info lookup uses flags 0 on the app's own package name.
                            val context = CacheManager.getInstance()!!.getApp()!!
                            context.getPackageManager()
                                            .getPackageInfo(context.getPackageName(), 0)
                                            .versionName
                        }
                        else
                            ""

        return rootView
    }
}
