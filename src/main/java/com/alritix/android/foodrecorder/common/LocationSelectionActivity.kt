/*
 * Shows a map centred on the coordinates given in the intent extras LATITUDE and LONGITUDE, with a
 * marker and a text switcher showing the formatted coordinates. A radar view with fixed rotation
 * runs from creation until onDestroy. The map is set up through a LocationMapController that
 * receives this activity as its LocationMapListener; onMapChanged moves the camera, adds the
 * marker and installs the click listeners. A click on this activity's OnClickListener returns the
 * marker's current position as the result, then finishes. The companion accessors expose the
 * private marker and switcher to code outside the class.
 */
package com.alritix.android.foodrecorder.common

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.hardware.SensorManager
import android.location.LocationManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextSwitcher
import android.widget.ViewSwitcher
import app.geo.GeoHelper
import app.map.location.LocationMapController
import app.map.location.LocationMapListener
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.alritix.android.foodrecorder.BaseActivity
import com.alritix.android.foodrecorder.Dimens
import com.alritix.android.foodrecorder.R
import com.alritix.android.view.BorderTextView
import com.alritix.android.view.radar.RadarMode
import com.alritix.android.view.radar.RadarView

class LocationSelectionActivity : BaseActivity(), View.OnClickListener, ViewSwitcher.ViewFactory, LocationMapListener
{
    private var textSwitcher : TextSwitcher? = null
    private var radarView: RadarView? = null
    private var marker: Marker? = null
    
    override fun createContentView(parentView: ViewGroup): View?
    {
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val rootView = inflater.inflate(R.layout.activity_location_selection, null)

        // setFactory must run before setText, because the factory creates the switcher's child
        // views that setText fills.
        textSwitcher = rootView?.findViewById(R.id.text_switcher) as TextSwitcher?
        textSwitcher!!.setFactory(this)
        textSwitcher!!.inAnimation = AnimationUtils.loadAnimation(applicationContext, android.R.anim.fade_in)
        textSwitcher!!.outAnimation = AnimationUtils.loadAnimation(applicationContext, android.R.anim.fade_out)

        // get coordinates
        val bundle = intent.getExtras()!!
        // Bundle.getDouble gives 0.0 for a missing key, while a missing extras bundle throws at
        // the !! above.
        val lat = bundle.getDouble("LATITUDE")
        val lng = bundle.getDouble("LONGITUDE")
        textSwitcher!!.setText(GeoHelper.formatCoordinates(lat, lng))

        // The fragment must already be in the activity's layout, or this non-null cast throws.
        val mapFragment = supportFragmentManager.findFragmentById(R.id.fragment_map) as SupportMapFragment
        // The controller is not stored here; this activity is passed in as its
        // LocationMapListener.
        LocationMapController(mapFragment, this)

        val sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        radarView = rootView?.findViewById(R.id.view_radar) as RadarView?
        radarView!!.setRotationMode(RadarMode.FIXED_ROTATION)

        // Started here and stopped in onDestroy, so the radar's use of the sensor and location
        // managers is tied to the activity's lifetime.
        radarView!!.start(sensorManager, locationManager)

        // resize radar view
        val radarSize = Dimens.instance.percentOfWidth(0.28f)
        radarView!!.getLayoutParams().height = radarSize
        // Width is set equal to height, so the radar stays square at the size from Dimens.
        radarView!!.getLayoutParams().width = radarView!!.getLayoutParams().height

        return rootView
    }
    
    override fun onMarkerSelected(selectedMarker: Marker)
    {
    }

    override fun onMapChanged(map: GoogleMap)
    {
        // The extras are read again rather than kept in a field, so the camera and marker start at
        // the same point the switcher shows.
        val bundle = intent.getExtras()!!
        val lat = bundle.getDouble("LATITUDE")
        val lng = bundle.getDouble("LONGITUDE")

        val point = LatLng(lat, lng)
        // Zoom level 15, centred on the given point.
        val update = CameraUpdateFactory.newLatLngZoom(point, 15f)
        map.moveCamera(update)

        val markerOpt = MarkerOptions()
        markerOpt.position(point)
        markerOpt.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker))

        // Kept so that onClick can read the marker's current position as the result.
        marker = map.addMarker(markerOpt)
        
        map.setOnMarkerClickListener(ConsumingMarkerClickListener.INSTANCE)
        map.setOnMapClickListener(MapClickListener(this))
    }

    // The switcher's factory calls this for each of its two children, so the text fading in and
    // the text fading out share this style.
    override fun makeView(): View?
    {
        val txtView = BorderTextView(this)

        txtView.setTextSize(18f)
        txtView.setTextColor(Color.BLACK)
        txtView.setBackgroundColor(Color.WHITE)
        txtView.setPadding(3, 3, 3, 3)

        return txtView
    }

    // Every click finishes the activity. Only when a marker exists is RESULT_OK set, with its
    // position under the same keys as the input extras. Otherwise the caller gets the default
    // cancelled result.
    override fun onClick(view: View)
    {
        if (marker != null)
        {
            val intent = Intent()
            val bundle = Bundle()
            bundle.putDouble("LATITUDE", marker!!.getPosition().latitude)
            bundle.putDouble("LONGITUDE", marker!!.getPosition().longitude)

            intent.putExtras(bundle)
            setResult(RESULT_OK, intent)
        }

        finish()
    }

    // The radar is stopped before references are dropped; clearing marker also makes getMarker
    // return null from then on.
    override fun onDestroy()
    {
        super.onDestroy()

        radarView?.stop()

        radarView = null
        marker = null
    }

    companion object
    {
        // getMarker returns null until onMapChanged has run and after onDestroy; the text switcher
        // is not cleared on destroy.
        @JvmStatic
        fun getMarker(activity: LocationSelectionActivity): Marker? = activity.marker

        @JvmStatic
        fun getCoordinateSwitcher(activity: LocationSelectionActivity): TextSwitcher? = activity.textSwitcher
    }
}
