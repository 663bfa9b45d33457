/*
 * Builds the main screen: a list tab and a map tab kept in step with a ViewPager fed by
 * RecordsPagerAdapter, and a bottom toolbar whose buttons open the add-record, settings and about
 * screens. createContentView wires tab taps to the pager and pager swipes back to the tabs. It
 * then asks for storage and location permissions. When the first permission is granted,
 * onRequestPermissionsResult sets up app storage, a shared LocationTracker and the map sensors.
 * Pressing back shows a confirmation handled by CacheClearAction instead of leaving directly.
 */
package com.alritix.android.foodrecorder.main

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import app.geo.LocationTracker
import com.google.android.material.tabs.TabLayout
import com.alritix.android.foodrecorder.AboutActivity
import com.alritix.android.foodrecorder.BaseActivity
import com.alritix.android.foodrecorder.FoodRecorderApplication
import com.alritix.android.foodrecorder.R
import com.alritix.android.foodrecorder.SettingActivity
import com.alritix.android.foodrecorder.messages.DialogHelper
import com.alritix.android.foodrecorder.messages.ConfirmButton
import com.alritix.android.foodrecorder.messages.YesNoButtons
import com.alritix.android.foodrecorder.detail.AddRecordActivity
import com.alritix.android.view.ImageTextButton
import com.alritix.android.view.ToolBar

class MainScreenActivity : BaseActivity(), View.OnClickListener, TabLayout.OnTabSelectedListener {

    /**
     * Both stay null until createContentView runs; onTabSelected and the permission callback check
     * for that before use.
     */
    private var viewPager: ViewPager? = null
    private var pagerAdapter: RecordsPagerAdapter? = null

    override fun createContentView(aParentView: ViewGroup): View {
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated without a parent; the root is returned to the caller, which attaches it.
        val root = inflater.inflate(R.layout.activity_main, null)

        val tabLayout = root.findViewById<TabLayout>(R.id.layout_tab)!!

        tabLayout.setTabTextColors(Color.GRAY, Color.BLACK)

        // Tab order matters: list is position 0 and map is position 1, and onTabSelected passes
        // the tab position straight to setCurrentItem, so the adapter's pages must follow the same
        // order.
        val listTab = tabLayout.newTab()
        listTab.setText(R.string.LIST)
        listTab.setIcon(R.drawable.list_tab)
        tabLayout.addTab(listTab)

        val mapTab = tabLayout.newTab()
        mapTab.setText(R.string.MAP)
        mapTab.setIcon(R.drawable.map_tab)
        tabLayout.addTab(mapTab)

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL)
        tabLayout.addOnTabSelectedListener(this)

        viewPager = root.findViewById(R.id.view_pager)
        pagerAdapter = RecordsPagerAdapter(supportFragmentManager, tabLayout)
        viewPager!!.setAdapter(pagerAdapter)

        // This listener selects the matching tab when the user swipes; with onTabSelected it keeps
        // tabs and pages in sync in both directions.
        val pageChangeListener = TabLayout.TabLayoutOnPageChangeListener(tabLayout)

        viewPager!!.addOnPageChangeListener(pageChangeListener)

        val tools = root.findViewById<ToolBar>(R.id.layout_bottom)!!

        // Each button's id is what onClick switches on, so a new toolbar button needs both an id
        // and a matching branch there.
        var button: ImageTextButton = ImageTextButton(this, getString(R.string.ADD), R.drawable.add_selector)
        button.setId(R.id.button_add)
        button.setOnClickListener(this)
        tools.addView(button)

        button = ImageTextButton(this, getString(R.string.SETTING), R.drawable.setting_selector)
        button.setId(R.id.button_setting)
        button.setOnClickListener(this)
        tools.addView(button)

        button = ImageTextButton(this, getString(R.string.ABOUT), R.drawable.about_selector)
        button.setId(R.id.button_about)
        button.setOnClickListener(this)
        tools.addView(button)

        // The request is made each time the content view is built; the answer arrives in
        // onRequestPermissionsResult, which does not read requestCode.
        val permissionRequestCode = 999

        val permissions = arrayOf (Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION)


        this.requestPermissions(permissionRequestCode, *permissions)

        return root
    }

    override fun onClick(aView: View) {
        when (aView.getId()) {
            R.id.button_add -> {
                val intent = Intent()
                intent.setClass(this, AddRecordActivity::class.java)

                val bundle = Bundle()
                // The key is present with a null value, not left out of the bundle.
                bundle.putString("RECORD_ID", null)
                intent.putExtras(bundle)
                startActivity(intent)
            }

            R.id.button_setting -> {
                run {
                    val intent = Intent()
                    intent.setClass(this, SettingActivity::class.java)
                    startActivity(intent)
                }
            }

            R.id.button_about -> {
                val intent = Intent()
                intent.setClass(this, AboutActivity::class.java)
                startActivity(intent)
            }
        }
    }

    public override fun onRequestPermissionsResult(requestCode: Int,
                                                   permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only the first result is checked, and it belongs to WRITE_EXTERNAL_STORAGE, the first
        // entry requested. Location grants alone never start storage, the tracker or the map's
        // sensors.
        val granted = grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED

        if (granted) {
            val app = application as FoodRecorderApplication

            // This runs on every granted result, not just the first one.
            app.initStorage()

            try {
                // The tracker is created only if none is registered yet; any exception from its
                // constructor is swallowed, so the map sensors below still start.
                if (LocationTracker.getInstance() == null) {
                    if (LocationTracker.getInstance() == null) {
                        LocationTracker.setInstance(LocationTracker(this))
                    }
                }
            } catch (e: Exception) {

            }

            if (pagerAdapter != null) {
                pagerAdapter!!.startMapSensors()
            }
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab) {

    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        if (viewPager != null) {
            viewPager!!.setCurrentItem(tab.getPosition())
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {

    }

    /**
     * super is not called, so the activity does not close on its own; what happens after the user
     * answers is up to CacheClearAction.instance.
     */
    override fun onBackPressed() {
        val message = getString(R.string.CONFIRM_EXIT)
        DialogHelper.showConfirm(ConfirmButton.INSTANCE,
            YesNoButtons.INSTANCE, message, this, CacheClearAction.instance)
    }
}
