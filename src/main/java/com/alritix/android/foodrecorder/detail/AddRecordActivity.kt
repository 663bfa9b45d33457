/*
 * Builds the form for creating or editing one food record and writes the result back to
 * FoodRecordStore. createContentView loads the record named by the RECORD_ID extra, or makes a new
 * one at the current or stored location, and copies its fields into the inputs. Attachments come
 * from the side panel: picked or recorded media returns through onActivityResult, is copied under
 * the app data path and passes a count limit and a total-size limit in addAttachment. On Done,
 * onClick validates the inputs, copies them into the record, moves or copies attachment files into
 * a folder named after the record id, then saves. The record, the running attachment byte total
 * and the view fields are shared by all handlers, and the companion accessors expose them to code
 * outside the class.
 */
package com.alritix.android.foodrecorder.detail

import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import com.alritix.android.data.FoodAttachment
import com.alritix.android.data.FoodRecord
import com.alritix.android.foodrecorder.BaseActivity
import com.alritix.android.foodrecorder.Dimens
import com.alritix.android.foodrecorder.R
import com.alritix.android.foodrecorder.ViewType
import com.alritix.android.foodrecorder.common.LocationSelectionActivity
import com.alritix.android.foodrecorder.common.PathCallback
import com.alritix.android.foodrecorder.common.CameraHelper
import com.alritix.android.foodrecorder.common.CommonUtils
import com.alritix.android.foodrecorder.messages.ConfirmButton
import com.alritix.android.foodrecorder.messages.DialogHelper
import com.alritix.android.foodrecorder.messages.ErrorButton
import com.alritix.android.foodrecorder.messages.ProgressDialogHelper
import com.alritix.android.foodrecorder.messages.WarningButton
import com.alritix.android.foodrecorder.messages.YesNoButtons
import com.alritix.android.foodrecorder.messages.AttachmentViewFactory
import com.alritix.android.foodrecorder.sidebar.ItemClickListener
import com.alritix.android.foodrecorder.sidebar.SidePanelLayout
import com.alritix.android.view.LabeledEditText
import com.alritix.android.view.LabeledRatingBar
import com.alritix.android.view.LabeledSpinner
import app.geo.GeoHelper
import app.geo.LocationTracker
import app.log.AppLogger
import app.common.log.DateFormatType
import app.log.FileUtils
import com.alritix.android.app.AppHelper
import com.alritix.android.data.AppSettings
import com.alritix.android.data.FoodFlavor
import com.alritix.android.data.FoodRecordStore
import com.alritix.android.data.RestaurantType
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.EnumSet
import java.util.UUID

/**
 * Acts as its own click listener for the add-file, location, Done and Cancel views, as the
 * PathCallback for selected paths and as the ItemClickListener for the attachment side panel.
 */
class AddRecordActivity : BaseActivity(), View.OnClickListener, PathCallback, ItemClickListener {
	/**
	 * The record being edited. It stays set for the whole session and is cleared only after a
	 * successful save, so handlers that run later dereference it with !!.
	 */
	private var record: FoodRecord? = null
	/**
	 * Makes onStart try to prefill the address at most once per created content view;
	 * createContentView resets it to false.
	 */
	private var addressPrefilled = false
	/**
	 * Sum in bytes of the attachment files counted so far. addAttachment compares it plus the new
	 * file's length against the size cap, and it grows only when a file is accepted.
	 */
	private var totalAttachmentSize: Long = 0
	/**
	 * Every non-null path in this list is deleted when Done is pressed; this class only creates
	 * and clears it.
	 */
	private var attachmentPaths: ArrayList<String?>? = null
	private var scrollView: ScrollView? = null
	private var attachmentContainer: LinearLayout? = null
	private var attachMenu: SidePanelLayout? = null
	private var titleInput: LabeledEditText? = null
	private var flavorSpinner: LabeledSpinner? = null
	private var typeSpinner: LabeledSpinner? = null
	private var ratingInput: LabeledRatingBar? = null
	private var priceInput: LabeledEditText? = null
	private var locationInput: LabeledEditText? = null
	private var addressInput: LabeledEditText? = null
	private var phoneInput: LabeledEditText? = null
	private var urlInput: LabeledEditText? = null
	private var businessTimeInput: LabeledEditText? = null
	private var restDateInput: LabeledEditText? = null
	private var descriptionInput: LabeledEditText? = null
	/**
	 * Requires the launching intent to carry extras, since extras!! throws otherwise. A missing or
	 * empty RECORD_ID, or a lookup that yields null, leads to a new record further down.
	 */
	override fun createContentView(aParentView: ViewGroup): View {
		val extras = intent.extras
		val recordId = extras!!.getString("RECORD_ID")
		if (recordId != null && recordId.isNotEmpty()) {
			record = FoodRecordStore.getInstance()!!.findById(recordId)
		}
		// Reset along with the size total and the attachment views so that a rebuilt content view
		// starts from the record alone.
		attachmentPaths = ArrayList()
		addressPrefilled = false
		val padding = Dimens.instance.padding
		// The root RelativeLayout holds the add-file button at the top right, the scrolling form
		// between that button and the toolbar, the side panel stretched over everything and the
		// toolbar along the bottom.
		val container = RelativeLayout(this)
		container.gravity = Gravity.CENTER_HORIZONTAL
		val addFileButton = Button(this)
		addFileButton.setBackgroundResource(R.drawable.menu_selector)
		addFileButton.id = R.id.button_add_file
		addFileButton.setOnClickListener(this)
		var params = RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.WRAP_CONTENT,
			RelativeLayout.LayoutParams.WRAP_CONTENT
		)
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP)
		container.addView(addFileButton, params)
		val contentLayout = LinearLayout(this)
		contentLayout.orientation = LinearLayout.VERTICAL
		contentLayout.gravity = Gravity.CENTER_HORIZONTAL
		params = RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.MATCH_PARENT,
			RelativeLayout.LayoutParams.MATCH_PARENT
		)
		params.addRule(RelativeLayout.BELOW, addFileButton.id)
		params.addRule(RelativeLayout.ABOVE, 999)
		container.addView(contentLayout, params)
		// Added after the form with MATCH_PARENT in both directions, so when shown it draws over
		// the form. Tab ids 0 to 3 are the index values that onItemClick switches on.
		attachMenu = SidePanelLayout(this, this)
		attachMenu!!.addTab(0, R.string.PICTURE, R.drawable.attach_picture)
		attachMenu!!.addTab(1, R.string.SNAP, R.drawable.attach_snap)
		attachMenu!!.addTab(2, R.string.VIDEO, R.drawable.attach_video)
		attachMenu!!.addTab(3, R.string.VIDEO_RECORD, R.drawable.attach_camera)
		params = RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.MATCH_PARENT,
			RelativeLayout.LayoutParams.MATCH_PARENT
		)
		container.addView(attachMenu, params)
		scrollView = ScrollView(this)
		scrollView!!.isFillViewport = true
		contentLayout.addView(scrollView)
		val inputLayout = LinearLayout(this)
		inputLayout.orientation = LinearLayout.VERTICAL
		inputLayout.gravity = Gravity.CENTER_HORIZONTAL
		inputLayout.setPadding(padding, padding, padding, 0)
		scrollView!!.addView(inputLayout)
		titleInput = LabeledEditText(getString(R.string.TITLE), getString(R.string.REQUIRED), this)
		titleInput!!.titleView.setTextColor(Color.BLACK)
		titleInput!!.editText.setMaxLength(15)
		titleInput!!.valueView.setTextColor(Color.GRAY)
		inputLayout.addView(titleInput)
		// Spinner positions follow the comma-separated resource order, and trailing empty entries
		// are dropped. Positions must match the code values of FoodFlavor and RestaurantType,
		// because loading and saving convert between position and code.
		var entries = getString(R.string.FLAVOR_LIST).split(",").dropLastWhile{it.isEmpty()}
		var adapter = ArrayAdapter(this, R.layout.spinner_item, entries.toTypedArray())
		adapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
		flavorSpinner = LabeledSpinner(getString(R.string.FLAVOR), adapter, this)
		flavorSpinner!!.titleView.setTextColor(Color.BLACK)
		inputLayout.addView(flavorSpinner)
		entries = getString(R.string.TYPE_LIST).split(",").dropLastWhile{it.isEmpty()}
		adapter = ArrayAdapter(this, R.layout.spinner_item, entries.toTypedArray())
		adapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
		typeSpinner = LabeledSpinner(getString(R.string.TYPE), adapter, this)
		typeSpinner!!.titleView.setTextColor(Color.BLACK)
		inputLayout.addView(typeSpinner)
		ratingInput = LabeledRatingBar(getString(R.string.LV), this)
		ratingInput!!.titleView.setTextColor(Color.BLACK)
		ratingInput!!.ratingBar.numStars = 5
		ratingInput!!.ratingBar.stepSize = 0.5f
		// The rating bar allows five stars in half-star steps, and changes are routed to the
		// shared RatingMinListener.instance.
		ratingInput!!
				.ratingBar
				.onRatingBarChangeListener = RatingMinListener.instance
		inputLayout.addView(ratingInput)
		locationInput = LabeledEditText(getString(R.string.LAT_LNG), "", this)
		locationInput!!.titleView.setTextColor(Color.BLACK)
		// The field cannot take focus, and its id makes taps arrive in onClick as button_loc,
		// which opens the map picker instead of a keyboard.
		locationInput!!.editText.setId(R.id.button_loc)
		locationInput!!.editText.setFocusable(false)
		locationInput!!.editText.setOnClickListener(this)
		inputLayout.addView(locationInput)
		addressInput = LabeledEditText(
			getString(R.string.ADDRESS),
			getString(R.string.REQUIRED),
			this
		)
		addressInput!!.titleView.setTextColor(Color.BLACK)
		addressInput!!.editText.setMaxLength(50)
		addressInput!!.valueView.setTextColor(Color.GRAY)
		inputLayout.addView(addressInput)
		phoneInput = LabeledEditText(getString(R.string.PHONE), "", this)
		phoneInput!!.titleView.setTextColor(Color.BLACK)
		phoneInput!!.editText.setMaxLength(12)
		phoneInput!!.editText.setInputType(InputType.TYPE_CLASS_PHONE)
		inputLayout.addView(phoneInput)
		urlInput = LabeledEditText(getString(R.string.URL), "", this)
		urlInput!!.titleView.setTextColor(Color.BLACK)
		urlInput!!.editText.setMaxLength(12)
		urlInput!!.editText.setInputType(InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT)
		inputLayout.addView(urlInput)
		priceInput = LabeledEditText(getString(R.string.PRICE), "", this)
		priceInput!!.titleView.setTextColor(Color.BLACK)
		priceInput!!.editText.setMaxLength(10)
		priceInput!!.editText.setInputType(InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT)
		inputLayout.addView(priceInput)
		businessTimeInput = LabeledEditText(getString(R.string.BUSINESS_TIME), "", this)
		businessTimeInput!!.titleView.setTextColor(Color.BLACK)
		businessTimeInput!!.editText.setMaxLength(30)
		businessTimeInput!!.editText.setInputType(InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT)
		inputLayout.addView(businessTimeInput)
		restDateInput = LabeledEditText(getString(R.string.REST_DATE), "", this)
		restDateInput!!.titleView.setTextColor(Color.BLACK)
		restDateInput!!.editText.setMaxLength(20)
		restDateInput!!.editText.setInputType(InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT)
		inputLayout.addView(restDateInput)
		descriptionInput = LabeledEditText(getString(R.string.DESCRIPTION), "", this)
		descriptionInput!!.titleView.setTextColor(Color.BLACK)
		descriptionInput!!.editText.setMaxLength(200)
		descriptionInput!!.editText.gravity = Gravity.TOP
		descriptionInput!!.editText.setSingleLine(false)
		descriptionInput!!.editText.setMinLines(4)
		descriptionInput!!.editText.maxLines = 4
		inputLayout.addView(descriptionInput)
		attachmentContainer = LinearLayout(this)
		attachmentContainer!!.orientation = LinearLayout.VERTICAL
		attachmentContainer!!.gravity = Gravity.CENTER_HORIZONTAL
		attachmentContainer!!.setPadding(0, 0, 0, Dimens.instance.padding)
		inputLayout.addView(attachmentContainer)
		val infoToolBar = createToolBar()
		infoToolBar.id = 999
		params = RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.MATCH_PARENT,
			RelativeLayout.LayoutParams.WRAP_CONTENT
		)
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
		params.addRule(RelativeLayout.CENTER_VERTICAL)
		container.addView(infoToolBar, params)
		val doneButton = Button(this)
		doneButton.id = R.id.button_done
		doneButton.setText(R.string.DONE)
		doneButton.setOnClickListener(this)
		infoToolBar.addView(doneButton)
		val cancelButton = Button(this)
		cancelButton.id = R.id.button_cancel
		cancelButton.setText(R.string.CANCEL)
		cancelButton.setOnClickListener(this)
		infoToolBar.addView(cancelButton)
		// Only a new record gets here: a random UUID becomes its id, which later also names its
		// attachment folder, and its rating starts at 3.0.
		if (record == null) {
			record = FoodRecord()
			record!!.id = UUID.randomUUID().toString()
			val settings = AppSettings.getInstance()
			// A live fix from LocationTracker is first saved into AppSettings, so a later new
			// record starts from it even when no fix is available at that moment.
			if (LocationTracker.getInstance()?.hasLocation() == true) {
				val curLoc = LocationTracker.getInstance()?.lastLocation
				settings!!.setLatitude(curLoc!!.latitude)
				settings.setLongitude(curLoc.longitude)
				settings.save(this)
			}
			var latitude: Double
			var longitude: Double
			if (settings!!.hasLocation()) {
				latitude = settings.latitude
				longitude = settings.longitude
			} else {
				// default location when none is stored
				latitude = 25.047824
				longitude = 121.517104
			}
			record?.latitude = latitude
			record?.longitude = longitude
			record?.lv = 3.0f
		}
		titleInput!!.editText.setText(record!!.title)
		// Uses the flavor and store-type codes directly as spinner positions, so both must be
		// non-null and within the adapter's range.
		flavorSpinner!!.spinner.setSelection(record!!.flavor!!.code)
		typeSpinner!!.spinner.setSelection(record!!.storeType!!.code)
		locationInput!!.editText.setText(record!!.latLngStr)
		ratingInput!!.ratingBar.rating = record!!.lv
		addressInput!!.editText.setText(record!!.street)
		phoneInput!!.editText.setText(record!!.phone)
		urlInput!!.editText.setText(record!!.url)
		priceInput!!.editText.setText(record!!.price)
		businessTimeInput!!.editText.setText(record!!.businessTime)
		restDateInput!!.editText.setText(record!!.restDate)
		descriptionInput!!.editText.setText(record!!.description)
		// Only attachments whose file still exists add to the size total and get a view. A missing
		// file stays in the record and still counts toward the three-attachment limit in onClick.
		totalAttachmentSize = 0
		attachmentPaths!!.clear()
		attachmentContainer!!.removeAllViews()
		if (record!!.hasAttachment()) {
			var i = 0
			val len = record!!.attachmentCount
			while (i < len) {
				var attach = record!!.getAttachment(i)
				if (attach != null) {
					val file = File(attach.path)
					if (file.exists()) {
						totalAttachmentSize += file.length()
						// Passes the record index i as the view id, so ids follow record positions
						// even when an earlier attachment was skipped; no scroll is requested
						// while the form loads.
						addAttachmentView(attach, i, false)
					}
				}
				++i
			}
		}
		return container
	}

	/**
	 * Results that are not RESULT_OK, such as a cancelled picker, leave the record unchanged.
	 */
	override fun onActivityResult(aRequestCode: Int, aResultCode: Int, aIntent: Intent?) {
		super.onActivityResult(aRequestCode, aResultCode, aIntent)
		if (aResultCode != Activity.RESULT_OK) {
			return
		}
		// Finds the ViewType whose code equals the request code. An unmatched code becomes
		// VIEW_UNKNOWN and falls into the empty else branch.
		val viewType = EnumSet.allOf(ViewType::class.java)
				.find { ViewType.codeOf(it) == aRequestCode }
				?: ViewType.VIEW_UNKNOWN

		when (viewType) {
			ViewType.VIEW_LOCATION_SELECTION -> {
				// LocationSelectionActivity returns the same LATITUDE and LONGITUDE keys that
				// onClick sent it; the text is filled in at once, while the address is looked up
				// in the background.
				val extras = aIntent!!.extras
				val latitude = extras!!.getDouble("LATITUDE")
				val longitude = extras.getDouble("LONGITUDE")
				locationInput!!.editText.setText(GeoHelper.formatCoordinates(latitude, longitude))
				fetchAddress(latitude, longitude)
			}
			ViewType.VIEW_CAMERA -> CameraHelper.notifyIfCaptured(this)
			// Both the video pick and the video-recorder intents use this request code, so both
			// land here. The content behind the returned URI is copied to a new file named with a
			// timestamp and .3gp under the data path.
			ViewType.VIEW_VIDEO_RECORDER -> if (aIntent != null) {
				try {
					val targetPath = String.format(
							"%s%s.3gp",
							AppHelper.getDataPath() + File.separator,
							SimpleDateFormat(DateFormatType.DATE_COMPLETE.format).format(Date())
					)
					val path: String = FileUtils.uniqueFileName(targetPath)
					val resolver: ContentResolver = contentResolver
					val uri: Uri? = aIntent.data

					// The use blocks close both streams even when reading or writing throws. Any
					// exception is logged and no attachment is added.
					resolver.openAssetFileDescriptor(uri!!, "r")!!.run {
						createInputStream().use { `in` -> FileOutputStream(path).use { out ->
							val buf = ByteArray(1024 * 5)
							do {
								// read returns -1 at end of stream; each chunk of up to 5 KB is
								// written and flushed before the next read.
								val size = `in`.read(buf)
								if (size < 0) {
									break
								}
								out.write(buf, 0, size)
								out.flush()
							} while (true)
						} }
						System.gc()
						// Runs only after both streams are closed, so addAttachment measures the
						// complete file length.
						addVideo(path)
					}
				} catch (e: Exception) {
					AppLogger.logThrowable(e, CommonUtils::class.java)
				}
			}
			ViewType.VIEW_GALLERY -> if (aIntent != null) {
				try {
					// Each pick is copied to a name derived from picture.jpg under the data path
					// and then goes through notifyIfCaptured, which checks for duplicates before
					// addAttachment.
					val path: String = FileUtils.uniqueFileName(AppHelper.getDataPath() + File.separator + "picture.jpg")
					val resolver: ContentResolver = contentResolver
					val uri: Uri? = aIntent.data

					resolver.openAssetFileDescriptor(uri!!, "r")!!.let { afd ->
						afd.createInputStream().use { `in` -> FileOutputStream(path).use { out ->
							val buf = ByteArray(1024 * 5)
							do {
								val size = `in`.read(buf)
								if (size < 0) {
									break
								}
								out.write(buf, 0, size)
								out.flush()
							} while (true)
						} }
						System.gc()
						notifyIfCaptured(path)
					}
				} catch (e: Exception) {
					AppLogger.logThrowable(e, CommonUtils::class.java)
				}
			}
			else -> {
			}
		}
	}

	/**
	 * Dispatches on view id; the ids are assigned in createContentView.
	 */
	override fun onClick(aView: View) {
		when (aView.id) {
			R.id.button_add_file -> {
				val fileCount = record!!.attachmentCount
				// Stops at three attachments. Size is limited separately in addAttachment, so a
				// file under the count limit can still be refused.
				if (fileCount >= 3) {
					DialogHelper.showMessage(
							WarningButton.INSTANCE,
							getString(R.string.MAX_ATTACHMENT_COUNT_NOTICE, "3"),
							this
					)
				} else {
					attachMenu!!.show(true)
				}
			}
			R.id.button_loc -> {
				// Starts from the default location unless the text field parses as coordinates,
				// and passes the chosen start point to the picker.
				var latitude = 25.047824
				var longitude = 121.517104
				val coord = GeoHelper.parseCoordinates(locationInput!!.editText.text.toString())
				if (coord != null) {
					latitude = coord.latitude
					longitude = coord.longitude
				}
				val type = ViewType.VIEW_LOCATION_SELECTION
				val intent = Intent()
				intent.setClass(this, LocationSelectionActivity::class.java)
				val bundle = Bundle()
				bundle.putDouble("LATITUDE", latitude)
				bundle.putDouble("LONGITUDE", longitude)
				intent.putExtras(bundle)
				// The request code is what onActivityResult maps back to VIEW_LOCATION_SELECTION.
				startActivityForResult(intent, type.code)
			}
			R.id.button_done -> {
				// Title is checked before address, so only the first empty required field is
				// reported, and nothing is changed or saved until both are present.
				var title = titleInput!!.editText.text.toString()
				if (title.isEmpty()) {
					DialogHelper.showMessage(WarningButton.INSTANCE, getString(R.string.EMPTY_NOTICE, getString(R.string.TITLE)), this)
				} else {
					val address = addressInput!!.editText.text.toString()
					if (address.isEmpty()) {
						DialogHelper.showMessage(WarningButton.INSTANCE, getString(R.string.EMPTY_NOTICE, getString(R.string.ADDRESS)), this)
					} else {
						// A record that already has a non-empty createdDate is treated as an
						// update and only gets updatedDate; otherwise it is new and gets
						// createdDate. isNew later picks the failure message.
						val datetime = SimpleDateFormat(DateFormatType.DATETIME_COMPLETE.format).format(Date())
						var isNew: Boolean
						if (record!!.createdDate != null && record!!.createdDate!!.isNotEmpty()) {
							record!!.updatedDate = datetime
							isNew = false
						} else {
							record!!.createdDate = datetime
							isNew = true
						}
						record!!.title = title
						val flavorPosition = flavorSpinner!!.spinner.selectedItemPosition
						// Turns spinner positions back into enum values by code; a position with
						// no matching code becomes OTHRES or COMMON.
						record!!.flavor = FoodFlavor.values().find { it.code == flavorPosition } ?: FoodFlavor.OTHRES
						val typePosition = typeSpinner!!.spinner.selectedItemPosition
						record!!.storeType = RestaurantType.values().find { it.code == typePosition } ?: RestaurantType.COMMON
						record!!.street = address
						record!!.lv = ratingInput!!.ratingBar.rating
						record!!.price = priceInput!!.editText.text.toString()
						record!!.phone = phoneInput!!.editText.text.toString()
						record!!.url = urlInput!!.editText.text.toString()
						record!!.businessTime = businessTimeInput!!.editText.text.toString()
						record!!.restDate = restDateInput!!.editText.text.toString()
						record!!.description = descriptionInput!!.editText.text.toString()

						// When the location text does not parse, the record keeps the coordinates
						// it had before.
						GeoHelper.parseCoordinates(locationInput!!.editText.text.toString())
								?.also {
									record!!.latitude = it.latitude
									record!!.longitude = it.longitude
								}

						// move or copy attachments into the record's own folder
						if (record!!.hasAttachment()) {
							// Each attachment is moved into <data path>/<record id>. For example,
							// <data path>/picture.jpg becomes <data path>/<id>/picture.jpg, with
							// the new name passed through uniqueFileName.
							val dataPath = AppHelper.getDataPath()
							val folder = "${AppHelper.getDataPath()}${File.separator}${record!!.id}"
							val folderFile = File(folder)
							if (!folderFile.exists()) {
								folderFile.mkdirs()
							}

							var i = 0
							val count = record!!.attachmentCount
							while (i < count) {
								record!!.getAttachment(i)?.also {
									/**
									 * Files already inside the record's folder are left alone. The
									 * check against folder comes first because folder itself lies
									 * under the data path.
									 */
									if (!it.path!!.startsWith(folder)) {
										val old = File(it.path)
										if (old.exists()) {
											var newPath = FileUtils.uniqueFileName("$folder${File.separator}${old.name}")
											val newFile = File(newPath)
											// Files under the app data path are renamed. Any other
											// path is copied, and the source file stays where it
											// was.
											if (it.path!!.startsWith(dataPath)) {
												old.renameTo(newFile)
											} else {
												var output: OutputStream? = null
												var input: InputStream? = null
												try {
													val buf = ByteArray(1024 * 5)
													output = FileOutputStream(newFile)
													input = FileInputStream(old)
													do {
														val size = input.read(buf)
														if (size < 0) {
															break
														}
														output.write(buf, 0, size)
														output.flush()
													} while (true)
													output.close()
													input.close()
												} catch (e: Exception) {
													// A failed copy deletes the partial target, so the
													// newFile.exists check below keeps the old path.
													newFile.delete()
												}
												try {
													if (output != null) {
														output.close()
													}
												} catch (e: Exception) {
												}
												try {
													if (input != null) {
														input.close()
													}
												} catch (e: Exception) {
												}
											}
											// a failed move or copy leaves the attachment where it was
											if (newFile.exists()) {
												it.path = newPath
												it.name = newFile.name
											}
										}
									}
								}
								++i
							}
						}

						// remove useless files
						if (attachmentPaths!!.isNotEmpty()) {
							// These deletions run before the save and happen whether or not the
							// save succeeds.
							for (path in attachmentPaths!!) {
								if (path != null) {
									val file = File(path)
									file.delete()
								}
							}
						}
						// On success the activity finishes and the reference is dropped. On
						// failure the error dialog is shown and the activity stays open with the
						// edited record still in memory.
						if (FoodRecordStore.getInstance()!!.saveRecord(record)) {
							finish()
							record = null
						} else {
							DialogHelper.showMessage(
									ErrorButton.INSTANCE,
									getString(if (isNew) R.string.ADD_FAILED else R.string.UPDATE_FAILED),
									this
							)
						}
					}
				}
			}
			R.id.button_cancel -> showQuitConfirm()
		}
	}

	/**
	 * Index values match the side-panel tab ids added in createContentView: 0 picks an image, 1
	 * takes a photo, 2 picks a video and 3 records one.
	 */
	override fun onItemClick(index: Int) {
		when (index) {
			0 -> {
				val intent = Intent(Intent.ACTION_GET_CONTENT)
				intent.type = "image/*"
				startActivityForResult(intent, ViewType.VIEW_GALLERY.code)
			}
			1 -> {
				// Without a camera feature the warning is shown and the method returns before the
				// panel is hidden.
				val isCameraExisted = packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)
				if (!isCameraExisted) {
					DialogHelper.showMessage(WarningButton.INSTANCE, getString(R.string.SNAP_UNSUPPORTED_NOTICE), this)
					return
				}
				CameraHelper.captureImage(this)
			}
			// Picked videos use the recorder's request code, so onActivityResult handles picking
			// and recording the same way.
			2 -> {
				val intent = Intent(Intent.ACTION_GET_CONTENT)
				intent.type = "video/*"
				startActivityForResult(intent, ViewType.VIEW_VIDEO_RECORDER.code)
			}
			// Sets MediaStore's video-quality extra to 0 and passes 60 * 1000 as the
			// duration-limit extra.
			3 -> {
				val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
				intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0)
				intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60 * 1000)
				startActivityForResult(intent, ViewType.VIEW_VIDEO_RECORDER.code)
			}
		}
		// Runs after the picker or capture has been started, for every index except the
		// camera-missing return.
		attachMenu!!.hide(false)
	}

	/**
	 * The view's id is set to index, and its text view, when present, shows the file's size
	 * through FileUtils.formatSize.
	 */
	private fun addAttachmentView(attachment: FoodAttachment, index: Int, scrollDown: Boolean) {
		val attachView = AttachmentViewFactory.createAttachmentView(attachment.path ?: "")
		if (attachView != null) {
			attachView.setPadding(0, Dimens.instance.largePadding, 0, 0)
		}
		if (attachView != null) {
			attachView.id = index
		}
		if (attachView != null) {
			attachView.textView?.let { sizeView ->
				val size = File(attachment.path)
				sizeView.text = FileUtils.formatSize(size.length())
			}
		}
		if (attachView != null) {
			attachView.setOnClickListener(AddAttachmentClickListener(this))
		}
		attachmentContainer!!.addView(attachView)
		if (scrollDown) {
			// Posting to the scroll view runs AddRecordTask after the current UI message, once the
			// new view has been added.
			scrollView!!.post(AddRecordTask(0, this))
		}
	}

	/**
	 * Used by both Cancel and Back, so leaving the form always goes through the same confirmation
	 * and its DialogActionListener with code 0.
	 */
	private fun showQuitConfirm() {
		DialogHelper.showConfirm(
				ConfirmButton.INSTANCE, YesNoButtons.INSTANCE, getString(R.string.CONFIRM_QUIT),
				this, DialogActionListener(0, this)
		)
	}

	/**
	 * Rejects an image whose path is already attached; that file is kept. A copy refused for its
	 * size is deleted, because aRemove is true.
	 */
	fun notifyIfCaptured(aPicturePath: String) {
		// A null record means a save has already finished the activity, so late results are
		// ignored.
		if (record == null) {
			return
		}
		if (record!!.hasAttachment()) {
			var i = 0
			val len = record!!.attachmentCount
			while (i < len) {
				val saved = record!!.getAttachment(i)
				// Paths are compared as exact strings against every attachment in the record,
				// including attachments whose file is missing.
				if (saved != null && saved.path == aPicturePath) {
					DialogHelper.showMessage(
							WarningButton.INSTANCE,
							getString(R.string.DUPLICATED_ATTACHMENT_NOTICE),
							this
					)
					return
				}
				++i
			}
		}
		addAttachment(aPicturePath, true)
	}

	/**
	 * Selected paths go straight to addAttachment without the duplicate check that
	 * notifyIfCaptured applies.
	 */
	override public fun onPathSelected(aPath: String) {
		addAttachment(aPath, true)
	}

	/**
	 * aRemove decides whether a file refused for its size is deleted. Every caller in this class
	 * passes true.
	 */
	private fun addAttachment(aPath: String, aRemove: Boolean) {
		val file = File(aPath)
		val fileSize = file.length()
		var addSuccess = false
		val total = totalAttachmentSize + fileSize
		// The cap is 3145728 bytes in total. For example, 2,000,000 already attached plus
		// 1,500,000 gives 3,500,000, which is refused, while a total exactly at the cap is
		// accepted because the test is >.
		if (total > 3145728L) {
			DialogHelper.showMessage(
					WarningButton.INSTANCE,
					getString(
							R.string.MAX_ATTACHMENT_SIZE_NOTICE,
							FileUtils.formatSize(3145728L)
					),
					this
			)
		} else {
			addSuccess = true
			totalAttachmentSize = total
		}
		// The view id is the record's attachment count after the add, minus one, and the form
		// scrolls to show the new view.
		if (addSuccess) {
			val attach = FoodAttachment()
			attach.name = file.name
			attach.path = aPath
			record!!.addAttachment(attach)
			addAttachmentView(attach, record!!.attachmentCount - 1, true)
		} else if (aRemove) {
			val removeFile = File(aPath)
			removeFile.delete()
		}
	}

	/**
	 * Public entry for video paths, which follow the same size check and deletion rule as images.
	 */
	public fun addVideo(aVideoPath: String) {
		addAttachment(aVideoPath, true)
	}

	/**
	 * Shows a progress dialog, then starts LocationLookupThread with the coordinates; this method
	 * does not dismiss the dialog.
	 */
	private fun fetchAddress(latitude: Double, longitude: Double) {
		ProgressDialogHelper.getInstance()!!.showProgress(getString(R.string.FETCHING_ADDRESS), this)
		LocationLookupThread(this, latitude, longitude).start()
	}

	/**
	 * Back does not close the form directly; it asks for confirmation first.
	 */
	override fun onBackPressed() {
		showQuitConfirm()
	}

	/**
	 * Runs the address prefill check only on the first onStart after the content view is built.
	 */
	override fun onStart() {
		super.onStart()
		if (!addressPrefilled) {
			if (addressInput!!.editText.text.isEmpty()) {
				// Posts AddRecordTask with code 1 after 100 ms, but only when both the address
				// field and the record's street are empty.
				if (record!!.street == null || record!!.street!!.isEmpty()) {
					addressInput!!.postDelayed(AddRecordTask(1, this), 100)
				}
			}
			// Set even when nothing was posted, so later returns to this activity never try again.
			addressPrefilled = true
		}
	}

	public companion object {
		@JvmStatic
		fun fetchAddressFor(activity: AddRecordActivity, latitude: Double, longitude: Double) {
			activity.fetchAddress(latitude, longitude)
		}

		@JvmStatic
		fun getAddressInput(activity: AddRecordActivity): LabeledEditText? {
			return activity.addressInput
		}

		@JvmStatic
		fun getAttachmentContainer(activity: AddRecordActivity): LinearLayout? {
			return activity.attachmentContainer
		}

		@JvmStatic
		fun getRecord(activity: AddRecordActivity): FoodRecord? {
			return activity.record
		}

		@JvmStatic
		fun getAttachmentPaths(activity: AddRecordActivity): ArrayList<String?>? {
			return activity.attachmentPaths
		}

		@JvmStatic
		fun getScrollView(activity: AddRecordActivity): ScrollView? {
			return activity.scrollView
		}

		@JvmStatic
		fun getTotalAttachmentSize(activity: AddRecordActivity): Long {
			return activity.totalAttachmentSize
		}

		@JvmStatic
		fun setTotalAttachmentSize(activity: AddRecordActivity, size: Long) {
			activity.totalAttachmentSize = size
		}
	}
}
