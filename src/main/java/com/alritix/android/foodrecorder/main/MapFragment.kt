/*
 * Shows the saved food records as markers on a Google map and as targets on a radar view, with a
 * toggle that switches between normal and satellite map types. onCreateView builds the toggle and
 * the radar, starts the radar's sensors and registers with the record store. onActivityCreated
 * wraps the child map fragment in a LocationMapController, and its onMapChanged callback installs
 * this class as the info window adapter and draws the markers. Every store change goes through
 * onRefresh, which hands a DeferredCall to the UI thread. markerRecords links marker ids to
 * records for info windows and taps, and onDestroyView unregisters and drops the shared
 * references.
 */
package com.alritix.android.foodrecorder.main

import android.content.Context
import android.hardware.SensorManager
import android.location.LocationManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.map.location.LocationMapController
import app.map.location.LocationMapListener
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.alritix.android.data.FoodRecord
import com.alritix.android.data.FoodRecordStore
import com.alritix.android.data.RecordListener
import com.alritix.android.foodrecorder.R
import com.alritix.android.foodrecorder.detail.RecordActivity
import com.alritix.android.foodrecorder.Dimens
import com.alritix.android.view.OnItemCheckedListener
import com.alritix.android.view.TextStyle
import com.alritix.android.view.ToggleGroup
import com.alritix.android.view.radar.RadarMode
import com.alritix.android.view.radar.RadarPoint
import com.alritix.android.view.radar.RadarView
import java.util.Hashtable

class MapFragment: Fragment(), LocationMapListener, RecordListener, OnItemCheckedListener, GoogleMap.InfoWindowAdapter {

	private var mapHelper: LocationMapController? = null
	private var radarView: RadarView? = null
	/**
	 * Keys are marker ids handed out by the map. The table is rebuilt only when a map exists, and
	 * it is null before the first draw and after onDestroyView, so every lookup checks it for null
	 * first.
	 */
	private var markerRecords: Hashtable<String, FoodRecord>? = null


	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?): View {
		val root = inflater.inflate(R.layout.layout_map, container, false)
		val toggleGroup = root?.findViewById<ToggleGroup>(R.id.toggle_group)
		toggleGroup?.setToggleListener(this)

		val mapModeStyle = TextStyle(getResources().getString(R.string.MODE, getContext()!!.getString(R.string.MAP)), 0f, 0, 0, 14)
		val satelliteModeStyle = TextStyle(getResources().getString(R.string.MODE, getContext()!!.getString(R.string.SATELLITE)), 0f, 0, 0, 14)
		// The order of addItems fixes the indexes: 0 is the map mode and 1 is the satellite mode,
		// which is what onItemChecked relies on.
		toggleGroup?.addItems(mapModeStyle, satelliteModeStyle)
		toggleGroup?.setItemChecked(0, true)

		radarView = root?.findViewById<RadarView>(R.id.view_radar)
		radarView?.setRotationMode(RadarMode.FIXED_ROTATION)

		val height = Dimens.instance.percentOfWidth(0.28f)
		radarView?.getLayoutParams()?.height = height
		// The width is copied from the height, so the radar is always square.
		radarView?.getLayoutParams()?.width = radarView?.getLayoutParams()?.height!!

		// This must run after radarView is assigned; otherwise the null-safe start call inside
		// would do nothing.
		startSensors()
		FoodRecordStore.getInstance()?.addListener(this)
		return root
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		val mapFragment: SupportMapFragment =
			getChildFragmentManager().findFragmentById(R.id.fragment_map) as SupportMapFragment
		// mapHelper stays null until this point, so a toggle change before then leaves the map
		// type untouched.
		mapHelper = LocationMapController(mapFragment, this)
		super.onActivityCreated(savedInstanceState)
	}

	override fun onDestroyView() {
		super.onDestroyView()

		// Unregistering stops store callbacks from reaching a fragment that no longer has views.
		FoodRecordStore.getInstance()?.removeListener(this)
		radarView?.stop()
		radarView = null

		markerRecords = null
		mapHelper = null
	}

	override fun onMapChanged(aMap: GoogleMap) {
		aMap.setInfoWindowAdapter(this)
		addMarkers()
	}

	override fun getInfoWindow(aMarker: Marker): View? {
		// Returning null keeps the default window frame, and the map then asks getInfoContents for
		// the body.
		return null
	}

	override fun getInfoContents(aMarker: Marker): View? {
		val inflater = getActivity()!!.getLayoutInflater()
		val infoView = inflater.inflate(R.layout.balloon_white_map_overlay, null)

		// A marker that is not in the table still shows the balloon, with the layout's default
		// texts.
		if ((markerRecords != null) && markerRecords!!.containsKey(aMarker.getId()))
		{
			val record = markerRecords!!.get(aMarker.getId())
			(infoView.findViewById<View>(R.id.text_title) as TextView).setText(record!!.title)
			(infoView.findViewById<View>(R.id.text_address) as TextView).setText(record.street)
			(infoView.findViewById<View>(R.id.rating_bar) as RatingBar).setRating(record.lv)
		}

		return infoView
	}

	override fun onMarkerSelected(aMarker: Marker) {
		if ((markerRecords != null) && markerRecords!!.containsKey(aMarker.getId()))
		{
			val context = getActivity()
			if (context != null)
			{
				val record = markerRecords!!.get(aMarker.getId())
				val id = record!!.id
				// A record with a null id opens the activity with an empty string.
				RecordActivity.start(context, id ?: "")
			}
		}
	}

	override fun onItemChecked(aId: Int, aChecked: Boolean) {
		// item 0 picks the normal map, any other the satellite map
		mapHelper?.getMap()?.setMapType((if (aId == 0) GoogleMap.MAP_TYPE_NORMAL else GoogleMap.MAP_TYPE_SATELLITE))
	}

	override fun onRecordAdded(aRecord: FoodRecord) {
		onRefresh()
	}

	/**
	 * All four store callbacks end here. When the fragment has no activity, the refresh is
	 * dropped.
	 */
	override fun onRefresh() {
		val activity = getActivity()
		if (activity != null) {
			activity.runOnUiThread(DeferredCall(1, this))
		}
	}

	/**
	 * The map and the marker table are cleared only when a map exists, but the radar is always
	 * cleared and refilled, so the radar still works without a map.
	 */
	fun addMarkers() {
		if (FoodRecordStore.getInstance() == null) {
			return
		}

		val hasMap = (mapHelper?.getMap() != null)
		if (hasMap) {
			MapsInitializer.initialize(getContext()?.applicationContext)

			mapHelper?.getMap()?.clear()
			markerRecords = Hashtable<String, FoodRecord>()
		}

		radarView?.clearTargets()

		val allRecords = FoodRecordStore.getInstance()?.getAll()
		if (allRecords != null && allRecords.isNotEmpty()) {
			var boundsBuilder: LatLngBounds.Builder? = null
			if (hasMap) {
				boundsBuilder = LatLngBounds.Builder()
			}

			var marker: Marker?
			var radarPoint: RadarPoint?
			for (record in allRecords) {
				// Null entries in the store's list are skipped for both the map and the radar.
				if (record != null) {
					val latlng = LatLng(record.latitude, record.longitude)
					val options = MarkerOptions()
					options.position(latlng)
					options.title(record.title)
					options.snippet(record.street)

					val bitmap = BitmapDescriptorFactory.fromResource(R.drawable.food_marker)
					options.icon(bitmap)
					if (hasMap) {
						marker = mapHelper!!.getMap()!!.addMarker(options)

						// The record is stored under the id of its newly added marker, so info
						// windows and taps can find it.
						markerRecords!![marker.getId()] = record
						boundsBuilder!!.include(marker.getPosition())
					}

					radarPoint = RadarPoint(record.latitude, record.longitude)
					radarView?.addTarget(radarPoint)
				}
			}

			if (boundsBuilder != null) {
				val width = getResources().getDisplayMetrics().widthPixels
				// The camera is fitted to all added markers with padding of 15% of the screen
				// width. For example, a width of 1080 px gives a pad of 162 px.
				val pad = (width * 0.15).toInt()
				val update = CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), pad)
				mapHelper?.getMap()?.moveCamera(update)
			}
		}
	}

	override fun onRecordRemoved(aRecord: FoodRecord) {
		onRefresh()
	}

	override fun onClear() {
		onRefresh()
	}

	override fun onRecordUpdated(aUpdated: FoodRecord, aOriginal: FoodRecord) {
		onRefresh()
	}

	fun startSensors() {
		// Any exception, including a null activity hit by the !! calls, is swallowed, and the
		// radar is simply left unstarted.
		try {
			val sensorManager = getActivity()!!.getSystemService(Context.SENSOR_SERVICE) as SensorManager
			val locationManager = getActivity()!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager
			radarView?.start(sensorManager, locationManager)
		}
		catch (ignored: Exception) {
		}
	}
}
