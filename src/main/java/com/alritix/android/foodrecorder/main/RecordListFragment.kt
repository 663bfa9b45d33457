/*
 * Shows every record from FoodRecordStore in a list, sorted by time, name or lv in the direction
 * set by an order button. buildList reads the store, sorts the records in place and wraps each one
 * in a FoodRecordListItem. It adds the items to a PopupMenuBuilder and sets that as the list
 * adapter. Every store callback (add, update, remove, clear) goes through onRefresh, which posts a
 * DeferredCall to the UI thread. A tap opens RecordActivity, and a long press asks for
 * confirmation before DeleteRecordAction runs. The store subscription made in onCreateView ends in
 * onDestroyView.
 */
package com.alritix.android.foodrecorder.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageButton
import android.widget.ListView
import android.widget.Spinner
import androidx.fragment.app.Fragment
import com.alritix.android.data.FoodRecord
import com.alritix.android.data.FoodRecordStore
import com.alritix.android.data.RecordListener
import com.alritix.android.foodrecorder.R
import com.alritix.android.foodrecorder.messages.DialogHelper
import com.alritix.android.foodrecorder.messages.ConfirmButton
import com.alritix.android.foodrecorder.messages.FoodRecordListItem
import com.alritix.android.foodrecorder.messages.YesNoButtons
import com.alritix.android.foodrecorder.detail.RecordActivity
import com.alritix.android.view.list.PopupMenuBuilder

class RecordListFragment : Fragment(), RecordListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, View.OnClickListener, AdapterView.OnItemSelectedListener {

    /**
     * The order button toggles ascending, and the spinner index sets sortType; buildList reads
     * both on every rebuild.
     */
    private var ascending = true
    private var sortType = SortOrder.TIME

    private var listView: ListView? = null
    private var orderButton: ImageButton? = null
    private var sortSpinner: Spinner? = null


    /**
     * Does nothing when there is no store or the fragment has no context, so calls before attach
     * or store setup are ignored.
     */
    fun buildList() {
        val context = getContext()
        if (FoodRecordStore.getInstance() == null || context == null) {
            return
        }

        val adapter = PopupMenuBuilder(context)

        // The list must be mutable, since the sort below writes elements back by index.
        val list = FoodRecordStore.getInstance()!!.getAll()

        // exchange sort by the selected field and direction
        if (list.size > 1) {
            val count = list.size
            // Exchange sort: for each outIdx, every later element that belongs in front is swapped
            // into outIdx. After the inner loop, that slot holds the smallest key left, or the
            // largest when descending. Example, times [B, A, C] ascending: outIdx 0 swaps B and A
            // to give [A, B, C], then A and C stay; outIdx 1 keeps B before C.
            for (outIdx in 0 until count) {
                for (inIdx in (outIdx + 1) until count) {
                    // main is read again on every inner pass because a swap changes what sits at
                    // outIdx.
                    val main: FoodRecord = list[outIdx]
                    val sub: FoodRecord = list[inIdx]

                    var needExCange = false
                    when (sortType) {
                        SortOrder.TIME -> {
                            // A non-empty updatedDate wins, and an empty one falls back to
                            // createdDate. A null updatedDate throws. The dates compare as
                            // strings, so the order matches time only if they share a fixed-width,
                            // most-significant-first format.
                            var mainTime: String? = if (main.updatedDate!!.length > 0) {
                                main.updatedDate
                            }
                            else {
                                main.createdDate
                            }

                            var subTime: String? = if (sub.updatedDate!!.length > 0) {
                                sub.updatedDate
                            }
                            else {
                                sub.createdDate
                            }

                            if (ascending) {
                                if (mainTime!!.compareTo(subTime!!) > 0) {
                                    needExCange = true
                                }
                            }
                            else {
                                if (mainTime!!.compareTo(subTime!!) < 0) {
                                    needExCange = true
                                }
                            }
                        }

                        SortOrder.NAME -> {
                            if (ascending) {
                                // String.compareTo is case-sensitive, so uppercase sorts first:
                                // ascending puts "Zoo" before "apple".
                                if (main.title!!.compareTo(sub.title!!) > 0) {
                                    needExCange = true
                                }
                            }
                            else {
                                if (main.title!!.compareTo(sub.title!!) < 0) {
                                    needExCange = true
                                }
                            }
                        }

                        SortOrder.LV -> {
                            if (ascending) {
                                // Equal keys never cause an exchange, in this mode or any other.
                                if (main.lv > sub.lv) {
                                    needExCange = true
                                }
                            }
                            else {
                                if (main.lv < sub.lv) {
                                    needExCange = true
                                }
                            }
                        }
                    }

                    if (needExCange) {
                        list[outIdx] = sub
                        list[inIdx] = main
                    }
                }
            }
        }

        if (!list.isEmpty()) {
            for (record in list) {
                if (record != null) {
                    // The date shown follows the same updated-or-created rule as the TIME sort,
                    // and a null id becomes an empty string.
                    adapter.addItem(FoodRecordListItem(
                        record.id ?: "",
                        record.title,
                        if (record.updatedDate!!.length > 0) record.updatedDate else record.createdDate,
                        record.street,
                        record.lv
                    ).let {

                        // Records with an attachment get the attached icon before the item is
                        // added.
                        if (record.hasAttachment()) {
                            it.setIconRes(R.drawable.attached)
                        }

                        it
                    }
                    )
                }
            }
        }

        // The whole adapter is replaced on each rebuild rather than updated.
        if (listView != null) {
            listView!!.adapter = adapter
        }
    }

    override fun onCreateView(aInflater: LayoutInflater, aContainer: ViewGroup?,
                            aSavedInstanceState: Bundle?): View? {

        val view = aInflater.inflate(R.layout.layout_list_view, aContainer, false)

        // The !! calls mean a layout without these ids fails here with a NullPointerException.
        listView = view?.findViewById<View>(R.id.list_view) as ListView?
        listView!!.onItemClickListener = this
        listView!!.onItemLongClickListener = this
        orderButton = view?.findViewById<View>(R.id.button_order) as ImageButton?
        orderButton!!.setOnClickListener(this)

        sortSpinner = view?.findViewById<View>(R.id.spinner_sort) as Spinner?
        sortSpinner!!.onItemSelectedListener = this

        val context = getContext()
        if (context != null) {
            // Entries come from one comma-separated string, and their order must match the 0/1/2
            // indexes in onItemSelected. Trailing empty pieces are dropped, so "a,b,c," gives
            // three entries.
            val types = getString(R.string.SORT_TYPE_LIST).split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

            val adapter = ArrayAdapter(context, R.layout.spinner_item, types)
            adapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
            // Android spinners usually report their first selection once laid out, which runs
            // onItemSelected with index 0 and rebuilds the list again.
            sortSpinner!!.adapter = adapter
        }

        // The fragment subscribes only if the store exists. Store events then trigger onRefresh
        // until the listener is removed in onDestroyView.
        if (FoodRecordStore.getInstance() != null) {
            FoodRecordStore.getInstance()?.addListener(this)

            buildList()
        }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()

        if (FoodRecordStore.getInstance() != null) {
            FoodRecordStore.getInstance()!!.removeListener(this)
        }
    }

    override fun onItemClick(aAdapter: AdapterView<*>, view: View, position: Int, id: Long) {
        val item = aAdapter.getItemAtPosition(position) as FoodRecordListItem
        var recordId = item.getName()
        // RecordActivity.start always gets a non-null string, empty if the item has no name.
        if (recordId == null) {
            recordId = ""
        }

        val activity = this.getActivity()
        if (activity != null) {
            RecordActivity.start(activity, recordId)
        }
    }

    /**
     * Each store callback routes here, so any change rebuilds the whole list instead of patching
     * one row.
     */
    override fun onRecordAdded(aRecord: FoodRecord) {
        onRefresh()
    }

    override fun onRefresh() {
        val activity = getActivity()

        // Store callbacks may come from any thread, so the rebuild is posted to the UI thread.
        // This needs an attached activity; getActivity() returning null throws here.
        activity!!.runOnUiThread(DeferredCall(0, this))
    }

    override fun onClear() {
        onRefresh()
    }

    override fun onClick(aView: View) {
        // Flips the direction and icon, arrow_down_float while ascending and arrow_up_float while
        // descending, then rebuilds with the current sortType.
        ascending = !ascending

        orderButton!!.setImageResource(if (ascending)
            R.drawable.arrow_down_float
        else
            R.drawable.arrow_up_float)

        buildList()
    }

    /**
     * Returning true consumes the long press, so onItemClick does not also fire and open the
     * record.
     */
    override fun onItemLongClick(aAdapter: AdapterView<*>, view: View, position: Int, id: Long): Boolean {
        val item = aAdapter.getItemAtPosition(position) as FoodRecordListItem
        val itemId = item.getName()
        val context = getContext()
        if (context != null) {
            val message = getString(R.string.CONFIRM_DELETE)
            DialogHelper.showConfirm(ConfirmButton.INSTANCE,
                YesNoButtons.INSTANCE, message, context,
                DeleteRecordAction(context, this, itemId))
        }

        return true
    }

    override fun onItemSelected(aAdapterView: AdapterView<*>, aView: View?, aIdx: Int, aId: Long) {
        // Any other index leaves sortType unchanged, but the list is still rebuilt.
        when (aIdx) {
            0 -> sortType = SortOrder.TIME
            1 -> sortType = SortOrder.NAME
            2 -> sortType = SortOrder.LV
        }

        buildList()
    }

    override fun onNothingSelected(aAdapterView: AdapterView<*>) {

    }

    override fun onRecordUpdated(aUpdated: FoodRecord, aOriginal: FoodRecord) {
        onRefresh()
    }

    override fun onRecordRemoved(aRecord: FoodRecord) {
        onRefresh()
    }
}
