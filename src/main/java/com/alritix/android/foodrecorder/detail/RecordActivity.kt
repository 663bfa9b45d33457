/*
 * Shows one stored food record as a read-only detail screen with a bottom tool bar for options,
 * editing and deleting. createContentView looks up the record by the id passed in the launching
 * intent, builds every row once, and then calls bindRecordData to fill the rows and hide the empty
 * ones. onRecordUpdated calls bindRecordData again when a record with the same id changes. The
 * companion object gives the listener classes access to the current record, to share text built by
 * buildShareText, and to permission requests.
 */
package com.alritix.android.foodrecorder.detail

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import app.geo.LocationTracker
import com.facebook.FacebookSdk
import com.facebook.internal.CallbackManagerImpl
import com.facebook.share.widget.ShareDialog
import com.alritix.android.data.FoodRecord
import com.alritix.android.data.FoodRecordStore
import com.alritix.android.data.RecordListener
import com.alritix.android.foodrecorder.BaseActivity
import com.alritix.android.foodrecorder.Dimens
import com.alritix.android.foodrecorder.R
import com.alritix.android.foodrecorder.ViewType
import com.alritix.android.foodrecorder.messages.AttachmentViewFactory
import com.alritix.android.foodrecorder.messages.ConfirmButton
import com.alritix.android.foodrecorder.messages.DialogHelper
import com.alritix.android.foodrecorder.messages.ErrorButton
import com.alritix.android.foodrecorder.messages.TitleButton
import com.alritix.android.foodrecorder.messages.YesNoButtons
import com.alritix.android.view.ImageTextButton
import com.alritix.android.view.LabeledEditText
import com.alritix.android.view.LabeledRatingBar
import com.alritix.android.view.TextIconItemView
import com.alritix.android.view.ToolBar
import com.alritix.android.view.list.PopupMenuBuilder
import com.alritix.android.view.list.PopupMenuItem
import java.io.File

/**
 * Acts as its own click listener for the three tool bar buttons and as a RecordListener, though
 * only record updates change what is shown.
 */
class RecordActivity : BaseActivity(), View.OnClickListener, RecordListener
{
    // Only scrollView and titleView are nullable; the lateinit views below are all assigned in
    // createContentView before bindRecordData reads them.
    private var scrollView: ScrollView? = null
    private var titleView: TextIconItemView? = null
    private lateinit var _urlView: TextIconItemView
    private lateinit var _createdDateView: TextIconItemView
    private lateinit var _priceView: TextIconItemView
    private lateinit var _updatedDateView: TextIconItemView
    private lateinit var _flavorView: TextIconItemView
    private lateinit var _storeTypeView: TextIconItemView
    private lateinit var _lvView: LabeledRatingBar
    private lateinit var _locationView: TextIconItemView
    private lateinit var _addressView: TextIconItemView
    private lateinit var _phoneView: TextIconItemView
    private lateinit var _businessTimeView: TextIconItemView
    private lateinit var _restDateView: TextIconItemView
    private lateinit var _descView: LabeledEditText
    private lateinit var _attachmentsLayout: LinearLayout

    // Stays null when the store has no instance or no record with the given id; every reader then
    // leaves the rows with their empty subtitles.
    private var currentRecord: FoodRecord? = null

    // Display names looked up by position: a record's flavor code picks its entry.
    private lateinit var flavorNames: Array<String>
    private lateinit var storeTypeNames: Array<String>

    override fun createContentView(aParentView: ViewGroup): View
    {
        val intent = getIntent()

        // The launching intent must carry extras, as start() and the edit button both supply, or
        // the non-null assertion throws here.
        val bundle = intent.getExtras()!!
        val id = bundle.getString(RECORD_ID)

        // The lookup happens before any view is built, so bindRecordData at the end of this method
        // can read the record.
        this.currentRecord = FoodRecordStore.getInstance()?.findById(id)

        // Splitting "a,b," gives ["a","b",""], and dropLastWhile then removes the trailing empty
        // entry, so a trailing comma in the resource adds no name.
        flavorNames = getString(R.string.FLAVOR_LIST)
                .split(",".toRegex())
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()

        // storeType values index this array the same way flavorNames is indexed by flavor values.
        storeTypeNames = getString(R.string.TYPE_LIST)
                .split(",".toRegex())
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()

        val padding = Dimens.instance.padding
        val container = RelativeLayout(this)
        container.gravity = Gravity.CENTER_HORIZONTAL

        scrollView = ScrollView(this)
        // Fill-viewport stretches the content to the full height even when the rows are shorter
        // than the screen.
        scrollView!!.isFillViewport = true
        // 999 is the id given to the tool bar below
        container.addView(scrollView, RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT).apply { addRule(RelativeLayout.ABOVE, 999)
        })

        val contentLayout = LinearLayout(this)
        contentLayout.orientation = LinearLayout.VERTICAL
        contentLayout.gravity = Gravity.CENTER_HORIZONTAL
        // The right padding is one and a half times the others; with a padding of 10 that is 15
        // pixels, and the bottom gets none.
        contentLayout.setPadding(padding, padding, (padding * 1.5).toInt(), 0)
        scrollView?.addView(contentLayout)

        //title
        val title = getString(R.string.TITLE)
        // Only this row gets the TOP group background; the rows below start as MIDDLE and
        // bindRecordData later picks which one becomes BOTTOM.
        titleView = TextIconItemView(title, "", this)
        applyGroupBackground(titleView!!, Position.TOP)
        contentLayout.addView(titleView)

        //created date
        val createdDate = getString(R.string.CREATED_DATE)
        _createdDateView = TextIconItemView(createdDate, "", this)
        applyGroupBackground(_createdDateView, Position.MIDDLE)
        contentLayout.addView(_createdDateView)

        //edit date
        val updatedDate = getString(R.string.UPDATED_DATE)
        _updatedDateView = TextIconItemView(updatedDate, "", this)
        applyGroupBackground(_updatedDateView, Position.MIDDLE)
        contentLayout.addView(_updatedDateView)

        //flavor/ store type
        val flavor = getString(R.string.FLAVOR)
        val storeType = getString(R.string.TYPE)

        // Flavor and store type share one horizontal row; the row gets the group background and
        // its two children get none.
        val selectionLayout = LinearLayout(this)
        selectionLayout.orientation = LinearLayout.HORIZONTAL
        applyGroupBackground(selectionLayout, Position.MIDDLE)

        contentLayout.addView(selectionLayout)

        _flavorView = TextIconItemView(flavor, "", this)
        applyGroupBackground(_flavorView, Position.NONE)
        // The flavor cell is fixed at half the screen width minus one padding, and the store type
        // cell added next takes whatever width is left.
        selectionLayout.addView(_flavorView, Dimens.instance.percentOfWidth(0.5f) - padding,
                ViewGroup.LayoutParams.WRAP_CONTENT)

        _storeTypeView = TextIconItemView(storeType, "", this)
        applyGroupBackground(_storeTypeView, Position.NONE)
        selectionLayout.addView(_storeTypeView)

        //lv
        val lv = getString(R.string.LV)
        // The LabeledRatingBar is styled here by hand because applyGroupBackground styles the
        // title and subtitle only for TextIconItemView rows.
        _lvView = LabeledRatingBar(lv, this)
        with(_lvView.titleView) {
            setTextColor(Dimens.TITLE_COLOR)
            setTextSize(Dimens.TEXT_SIZE.toFloat())
        }
        _lvView.titleView.setPadding(padding * 2, 0, 0, 0)
        _lvView.ratingBar.numStars = 5
        // A step size of zero lets the bar show fractional ratings such as 3.7 without rounding to
        // whole or half stars.
        _lvView.ratingBar.stepSize = 0f
        // Indicator mode makes the bar display-only, so a tap cannot change the shown rating.
        _lvView.ratingBar.setIsIndicator(true)
        applyGroupBackground(_lvView, Position.MIDDLE)
        _lvView.setPadding(padding, 0, 0, 0)
        contentLayout.addView(_lvView)

        //location
        val location = getString(R.string.LAT_LNG)
        _locationView = TextIconItemView(location, "", this)
        applyGroupBackground(_locationView, Position.MIDDLE)
        // The blue subtitle marks the coordinates as the tappable part of this row.
        _locationView.subtitleView.setTextColor(Color.BLUE)
        contentLayout.addView(_locationView)
        // Tapping the coordinates returns this record's id to the caller and closes this screen.
        _locationView.subtitleView.setOnClickListener(EditRecordClickListener(this))

        //address
        val address = getString(R.string.ADDRESS)
        _addressView = TextIconItemView(address, "", this)
        applyGroupBackground(_addressView, Position.MIDDLE)
        contentLayout.addView(_addressView)

        //phone
        val phone = getString(R.string.PHONE)
        // Phone and url rows carry an icon; bindRecordData attaches the call and web listeners to
        // that icon only when the field has a value.
        _phoneView = TextIconItemView(phone, "", R.drawable.phone, this)
        applyGroupBackground(_phoneView, Position.MIDDLE)
        contentLayout.addView(_phoneView)

        //url
        val url = getString(R.string.URL)
        _urlView = TextIconItemView(url, "", R.drawable.web, this)
        applyGroupBackground(_urlView, Position.MIDDLE)
        contentLayout.addView(_urlView)

        //price
        val price = getString(R.string.PRICE)
        _priceView = TextIconItemView(price, "", this)
        applyGroupBackground(_priceView, Position.MIDDLE)
        contentLayout.addView(_priceView)

        //BUSINESS_TIME
        val businessTime = getString(R.string.BUSINESS_TIME)
        _businessTimeView = TextIconItemView(businessTime, "", this)
        applyGroupBackground(_businessTimeView, Position.MIDDLE)
        contentLayout.addView(_businessTimeView)

        //REST_DATE
        val restDate = getString(R.string.REST_DATE)
        _restDateView = TextIconItemView(restDate, "", this)
        applyGroupBackground(_restDateView, Position.MIDDLE)
        contentLayout.addView(_restDateView)

        //description
        val description = getString(R.string.DESCRIPTION)
        // The description reuses an edit text but turns off click, focus and selection below, so
        // the text is shown without being editable.
        _descView = LabeledEditText(description, "", this)
        with(_descView.titleView) {
            setTextColor(Dimens.TITLE_COLOR)
            setTextSize(Dimens.TEXT_SIZE.toFloat())
        }
        _descView.editText.gravity = Gravity.TOP
        _descView.editText.isClickable = false
        _descView.editText.isFocusable = false
        _descView.editText.isSelected = false
        _descView.editText.isSingleLine = false
        // Equal min and max lines keep the box four lines tall whatever the length of the
        // description.
        _descView.editText.minLines = 4
        _descView.editText.maxLines = 4

        _descView.editText.setBackgroundResource(android.R.drawable.editbox_background_normal)
        val background: Drawable = _descView.editText.background
        // Alpha runs from 0 to 255, so 175 leaves the edit box background partly see-through over
        // the group background.
        background.alpha = 175

        applyGroupBackground(_descView, Position.MIDDLE)
        contentLayout.addView(_descView)

        // Holds one view per attachment; bindRecordData clears and refills it on each bind.
        _attachmentsLayout = LinearLayout(this)
        _attachmentsLayout.orientation = LinearLayout.VERTICAL
        _attachmentsLayout.gravity = Gravity.CENTER_HORIZONTAL
        _attachmentsLayout.setPadding(0, 0, 0, Dimens.instance.padding)
        contentLayout.addView(_attachmentsLayout)

        val toolbar  = createToolBar()
        // This id must match the ABOVE rule on the scroll view; if the two differ, the scroll view
        // is no longer placed above the tool bar and can run under it.
        toolbar.id = 999
        container.addView(toolbar, RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT).apply {
            // Pinned to the bottom so the scroll view above fills the rest of the screen.
            addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            addRule(RelativeLayout.CENTER_VERTICAL)
        })

        //option button
        val optionButton = ImageTextButton(this, getString(R.string.OPTION),
                R.drawable.option_selector)
        optionButton.textView.setTextColor(Color.DKGRAY)
        // The ids set on the three buttons are the keys that onClick switches on.
        optionButton.id = R.id.button_usage
        optionButton.setOnClickListener(this)
        toolbar.addView(optionButton)

        //edit button
        val editButton = ImageTextButton(this, getString(R.string.UPDATE),
                R.drawable.edit_selector)
        editButton.textView.setTextColor(Color.DKGRAY)
        editButton.id = R.id.button_edit
        editButton.setOnClickListener(this)
        toolbar.addView(editButton)

        //delete button
        val deleteButton = ImageTextButton(this, getString(R.string.DELETE),
                R.drawable.delete_selector)
        deleteButton.textView.setTextColor(Color.DKGRAY)
        deleteButton.id = R.id.button_delete
        deleteButton.setOnClickListener(this)
        toolbar.addView(deleteButton)

        // Runs only after every row and the attachment layout exist, since it writes to the
        // lateinit views.
        bindRecordData()
        //facebook
        FacebookSdk.setApplicationId("YOUR_FACEBOOK_APP_ID")
        FacebookSdk.sdkInitialize(application)
        CallbackManagerImpl()
        ShareDialog(this)

        return container
    }


    override fun onClick(aView: View)
    {
        // Ids other than the three tool bar buttons fall through without action.
        when (aView.id)
        {
            R.id.button_usage ->
            {
                // Without a current record the option button does nothing.
                currentRecord?.let { record ->
                    val menuBindHelper = PopupMenuBuilder(this)

                    menuBindHelper.addItem(PopupMenuItem("", getString(
                            R.string.STREET_VIEW)).apply { setTextColor(Color.BLACK) })

                    menuBindHelper.addItem(PopupMenuItem("", getString(
                            R.string.SEND_SMS)).apply { setTextColor(Color.BLACK) })

                    menuBindHelper.addItem(PopupMenuItem("", getString(
                            R.string.SEND_LINE)).apply { setTextColor(Color.BLACK) })
                    // The route entry is added only when a LocationTracker exists and reports a
                    // location, so the menu shows three or four entries.
                    LocationTracker.getInstance()?.let {
                        if(it.hasLocation()){
                            menuBindHelper.addItem(PopupMenuItem("", getString(
                                    R.string.ROUTE_WITH_CURRENT_LOCATION)).apply { setTextColor(Color.BLACK) })
                        }
                    }

                    // The chosen entry is handled by MapOptionsListener together with the current
                    // record.
                    DialogHelper.showMenu(TitleButton(getString(R.string.OPTION)), menuBindHelper,
                            this, MapOptionsListener(this, record))
                }
            }

            R.id.button_edit ->
            {
                // With no record an empty id is sent, so AddRecordActivity receives an empty
                // string rather than a missing extra.
                val recordId = currentRecord?.id ?: ""

                val intent = Intent()
                intent.setClass(this, AddRecordActivity::class.java)

                val bundle = Bundle()
                bundle.putString(RECORD_ID, recordId)
                intent.putExtras(bundle)

                // Started without a result request, so edits do not come back through an activity
                // result here.
                startActivity(intent)
            }

            R.id.button_delete ->
            {
                // Deletion waits for a yes/no confirmation; DeleteConfirmListener gets this
                // activity and acts on the answer.
                DialogHelper.showConfirm(ConfirmButton.INSTANCE, YesNoButtons.INSTANCE,
                        getString(R.string.CONFIRM_DELETE), this,
                        DeleteConfirmListener(this))
            }
        }
    }

    // Builds the shared message in a fixed order; a limit of zero or less turns off the limit, as
    // shareByLine's -1 does.
    private fun buildShareText(aLimintLength: Int): String
    {
        val builder = StringBuilder()

            currentRecord?.let { record ->
                builder.append(record.title)
                builder.append("\n")


                // Flavor and store type must be set on the record and their codes must fall inside
                // the name arrays.
                builder.append(flavorNames[record.flavor!!.code])
                builder.append(" ")
                builder.append(storeTypeNames[record.storeType!!.code])
                builder.append("\n")

                // Title, names, street and coordinates, and then phone and url when present, are
                // always written, whatever the limit.
                builder.append(record.street)
                builder.append("\n")
                builder.append(record.latLngStr)

                if ((record.phone?.length ?: 0) > 0) {
                    builder.append("\n")
                    builder.append(record.phone)
                }

                if ((record.url?.length ?: 0) > 0) {
                    builder.append("\n")
                    builder.append(record.url)
                }

                // The limit is checked only before each optional section, so the text can run past
                // it: with a limit of 70 and 65 characters so far, the price is still appended,
                // and once the length reaches 70 the later sections are skipped.
                if (aLimintLength <= 0 || builder.length < aLimintLength)
                {
                    if ((record.price?.length ?: 0) > 0) {
                        builder.append("\n")
                        builder.append(getString(R.string.PRICE))
                        builder.append(": ")
                        builder.append(record.price)
                    }
                }

                if (aLimintLength <= 0 || builder.length < aLimintLength)
                {
                    if ((record.businessTime?.length ?: 0) > 0) {
                        builder.append("\n")
                        builder.append(getString(R.string.BUSINESS_TIME))
                        builder.append(": ")
                        builder.append(record.businessTime)
                    }
                }

                if (aLimintLength <= 0 || builder.length < aLimintLength)
                {
                    if ((record.restDate?.length ?: 0) > 0) {
                        builder.append("\n")
                        builder.append(getString(R.string.REST_DATE))
                        builder.append(": ")
                        builder.append(record.restDate)
                    }
                }

                if ( aLimintLength <= 0 || builder.length < aLimintLength)
                {
                    if ((record.description?.length ?: 0) > 0) {
                        builder.append("\n")
                        builder.append(getString(R.string.DESCRIPTION))
                        builder.append(": ")
                        builder.append(record.description)
                    }
                }
            }

        return builder.toString()
    }

    // Gives a row the shared minimum height and text style, and picks its group background from
    // its position in the group.
    private fun applyGroupBackground(aView: View, aPosition: Position)
    {
        aView.minimumHeight = Dimens.instance.rowHeight

        // Title and subtitle colours and sizes are set only for TextIconItemView rows; other views
        // get just the height and background.
        if (aView is TextIconItemView)
        {
            with(aView.titleView)
            {
                setTextColor(Dimens.TITLE_COLOR)
                setTextSize(Dimens.TEXT_SIZE.toFloat())
            }
            with(aView.subtitleView)
            {
                setTextColor(Color.BLACK)
                setTextSize(Dimens.TEXT_SIZE.toFloat())
            }
        }

        // Any position other than TOP, MIDDLE or BOTTOM, such as NONE, leaves the background as it
        // is.
        when (aPosition)
        {
            Position.TOP -> aView.setBackgroundResource(R.drawable.group_top)

            Position.MIDDLE -> aView.setBackgroundResource(R.drawable.group_middle)

            Position.BOTTOM -> aView.setBackgroundResource(R.drawable.group_bottom)

            else -> {}
        }
    }

    override fun onRecordAdded(aRecord: FoodRecord)
    {
    }

    override fun onRefresh()
    {
    }

    override fun onClear()
    {
    }

    // Only an update to the record with the same id as the shown one triggers a re-bind; updates
    // to other records are ignored.
    override fun onRecordUpdated(aUpdated: FoodRecord, aOriginal: FoodRecord)
    {
        if (currentRecord != null && aUpdated.id == currentRecord!!.id)
        {
            // Stores a new FoodRecord built from the updated one rather than aUpdated itself.
            currentRecord = FoodRecord(aUpdated)
            bindRecordData()
        }
    }

    override fun onRecordRemoved(aRecord: FoodRecord)
    {
    }

    // Fills every row from currentRecord, hides the optional rows whose fields are null or empty,
    // and gives the last visible row the bottom background.
    private fun bindRecordData()
    {
        currentRecord?.let { currentRecord ->
            val position = Position.MIDDLE

            //title
            titleView!!.subtitleView.text = currentRecord.title

            //created date
            _createdDateView.subtitleView.text = currentRecord.createdDate

            //flavor
            _flavorView.subtitleView.text = flavorNames[currentRecord.flavor!!.code]

            //store type
            _storeTypeView.subtitleView.text = storeTypeNames[currentRecord.storeType!!.code]

            //lv
            _lvView.ratingBar.rating = currentRecord.lv

            //latitude
            _locationView.subtitleView.text = currentRecord.latLngStr

            //address
            _addressView.subtitleView.text = currentRecord.street
            // The address row is always shown, so it is the bottom row when none of the optional
            // fields below has a value.
            applyGroupBackground(_addressView, position)
            // Each optional row that is shown replaces this, so after the checks it holds the
            // lowest visible row.
            var lastView: ViewGroup = _addressView

            //edit date
            if (!currentRecord.updatedDate.isNullOrEmpty())
            {
                _updatedDateView.subtitleView.text = currentRecord.updatedDate
                _updatedDateView.visibility = View.VISIBLE
            }
            else
            {
                _updatedDateView.visibility = View.GONE
            }

            //phone
            if (!currentRecord.phone.isNullOrEmpty())
            {
                // MIDDLE is set again before the row can become the bottom one, so a row that was
                // BOTTOM in an earlier bind is reset; with only a phone present, the phone row
                // ends as BOTTOM and the rows after it are hidden.
                applyGroupBackground(_phoneView, position)
                lastView = _phoneView

                _phoneView.subtitleView.text = currentRecord.phone
                _phoneView.visibility = View.VISIBLE

                // The call listener is attached to the icon only, so a tap on the number text does
                // not start a call.
                _phoneView.iconView.setOnClickListener(PhoneCallClickListener(this,
                        currentRecord))
            }
            else
            {
                _phoneView.visibility = View.GONE
            }

            //url
            if (!currentRecord.url.isNullOrEmpty())
            {
                applyGroupBackground(_urlView, position)
                lastView = _urlView

                _urlView.subtitleView.text = currentRecord.url
                _urlView.visibility = View.VISIBLE

                _urlView.iconView.setOnClickListener(OpenWebClickListener(this, currentRecord))
            }
            else
            {
                _urlView.visibility = View.GONE
            }

            //price
            if (!currentRecord.price.isNullOrEmpty())
            {
                applyGroupBackground(_priceView, position)
                lastView = _priceView

                _priceView.subtitleView.text = currentRecord.price
                _priceView.visibility = View.VISIBLE
            }
            else
            {
                _priceView.visibility = View.GONE
            }

            //business time
            if (!currentRecord.businessTime.isNullOrEmpty())
            {
                applyGroupBackground(_businessTimeView, position)
                lastView = _businessTimeView

                _businessTimeView.subtitleView.text = currentRecord.businessTime
                _businessTimeView.visibility = View.VISIBLE
            }
            else
            {
                _businessTimeView.visibility = View.GONE
            }

            //rest date
            if (!currentRecord.restDate.isNullOrEmpty())
            {
                applyGroupBackground(_restDateView, position)
                lastView = _restDateView

                _restDateView.subtitleView.text = currentRecord.restDate
                _restDateView.visibility = View.VISIBLE
            }
            else
            {
                _restDateView.visibility = View.GONE
            }

            //description
            if (!currentRecord.description.isNullOrEmpty())
            {
                // The description row keeps the background it got in createContentView and is not
                // set back to MIDDLE here.
                lastView = _descView
                _descView.editText.setText(currentRecord.description)
                _descView.visibility = View.VISIBLE
            }
            else
            {
                _descView.visibility = View.GONE
            }

            // Runs after all visibility changes so that only the lowest visible row gets the
            // bottom background.
            applyGroupBackground(lastView, Position.BOTTOM)

            //attachments
            _attachmentsLayout.removeAllViews()

            if (currentRecord.hasAttachment())
            {
                for (i in 0..<currentRecord.getAttachmentCount())
                {
                    val attachment = currentRecord.getAttachment(i)

                    // Attachments whose file no longer exists are skipped without a placeholder.
                    if (attachment != null && File(attachment.path!!).exists())
                    {
                        val attachmentView = AttachmentViewFactory.createAttachmentView(
                                attachment.path ?: "")!!
                        attachmentView.setPadding(0, Dimens.instance.largePadding, 0, 0)
                        // The view id is the attachment's index, so ids can skip numbers: with
                        // attachments 0, 1 and 2 and file 1 missing, the views get ids 0 and 2.
                        attachmentView.id = i
                        attachmentView.setOnClickListener(AttachmentClickListener(this,
                                currentRecord))

                        _attachmentsLayout.addView(attachmentView)
                    }
                }
            }
        }

        System.gc()
    }

    companion object
    {
        // Extra key for the record id, used both by start() and by the edit intent sent to
        // AddRecordActivity.
        private val RECORD_ID = "RECORD_ID"

        // Lets other screens put the record id into their own intents under the same key.
        @JvmStatic
        fun getRecordIdKey(): String
        {
            return RECORD_ID
        }

        // Lets the listener classes ask for permissions through BaseActivity.requestPermissions.
        @JvmStatic
        fun requestPermissions(aActivity: RecordActivity, aResultCode: Int,
                               vararg aPermissions: String): Boolean
        {
            return aActivity.requestPermissions(aResultCode, *aPermissions)
        }

        fun start(aActivity: Activity, aId: String)
        {
            val intent = Intent()
            intent.setClass(aActivity, RecordActivity::class.java)

            val bundle = Bundle()
            bundle.putString(RecordActivity.RECORD_ID, aId)
            intent.putExtras(bundle)

            // The request code lets the calling activity tell this detail screen's result apart
            // from others.
            aActivity.startActivityForResult(intent, ViewType.VIEW_RECORD_DETAIL.code)
        }

        // Gives the listener classes access to the activity's current record.
        @JvmStatic
        fun getRecord(aActivity: RecordActivity): FoodRecord?
        {
            return aActivity.currentRecord
        }

        @JvmStatic
        fun sendSms(aActivity: RecordActivity)
        {
            // The SMS text is limited to 70 characters, though as buildShareText shows it can
            // still run over by one section or more.
            val message = aActivity.buildShareText(70)

            val intent = Intent(Intent.ACTION_VIEW)
            // The address extra is left empty, so the messaging screen opens without a recipient
            // filled in.
            intent.putExtra("address", "")
            intent.putExtra("sms_body", message)
            intent.setType("vnd.android-dir/mms-sms")

            aActivity.startActivity(intent)
        }

        @JvmStatic
        fun shareByLine(aActivity: RecordActivity)
        {
            try
            {
                // -1 turns off the length limit, so every non-empty section is included.
                val message = aActivity.buildShareText(-1)

                val intent = Intent(Intent.ACTION_SEND)
                // Setting a package limits the send intent to that one app; if it is not
                // installed, startActivity throws and the catch below runs.
                intent.setPackage("jp.naver.line.android")
                intent.setType("text/plain")
                intent.putExtra(Intent.EXTRA_TEXT, message)

                aActivity.startActivity(intent)
            }
            catch (e: Exception)
            {
                // The failure message is the SEND_FAILED text inserted into the EMPTY_NOTICE
                // format string and shown in an error-type dialog.
                val message = aActivity.getString(R.string.EMPTY_NOTICE,
                        aActivity.getString(R.string.SEND_FAILED))
                val type = ErrorButton.INSTANCE
                DialogHelper.showMessage(type, message, aActivity)
            }
        }
    }
}
