/*
 * Carries out the choice from the attachment popup menu. Item 1 opens the attachment behind the
 * tapped view. Item 2 removes it from the record, the running size total, the container layout
 * and, for some files, the disk. View ids serve as positions in both the record and the container,
 * so a removal renumbers the later views to keep the two aligned.
 */
package com.alritix.android.foodrecorder.detail;

import android.view.View;
import android.widget.LinearLayout;

import com.alritix.android.app.AppHelper;
import com.alritix.android.data.FoodAttachment;
import com.alritix.android.foodrecorder.common.FileOpener;
import com.alritix.android.view.popup.BadgeItem;
import com.alritix.android.view.popup.BadgeListener;
import com.alritix.android.view.popup.BadgeMenu;

import java.io.File;

public final class AttachmentMenuListener implements BadgeListener {
	
	final AddAttachmentClickListener owner;
	final View view;
	
	AttachmentMenuListener(AddAttachmentClickListener owner, View view) {
		this.owner = owner;
		this.view = view;
	}
	
	
	@Override
	public void onItemClick(BadgeMenu aBadge, int aIndex, BadgeItem aItem) {
		switch (aItem.getId()) {
			case 1:
				FoodAttachment attachment = AddRecordActivity.getRecord(this.owner.activity).getAttachment(this.view.getId());
				if (attachment != null) {
					FileOpener.openFile(this.owner.activity, attachment.getPath());
				}
				break;
			case 2:
				int id = this.view.getId();
				String path = AddRecordActivity.getRecord(this.owner.activity).getAttachment(id).getPath();
				String dataPath = AppHelper.getDataPath();
				// recordDir is the data path, a separator and the record id; for example, data
				// path /d and id 7 give /d/7.
				String recordDir = dataPath + File.separator + AddRecordActivity.getRecord(this.owner.activity).getId();
				File file = new File(path);
				AddRecordActivity activity = this.owner.activity;
				// The size is read before any deletion below; File.length() gives 0 for a file
				// that is not there, which leaves the total unchanged.
				AddRecordActivity.setTotalAttachmentSize(activity, AddRecordActivity.getTotalAttachmentSize(activity) - file.length());
				// Files under the record's own folder are only queued in the attachment path list
				// (deleted when the record is saved); other files under the storage root are deleted
				// at once.
				if (path.startsWith(recordDir)) {
					AddRecordActivity.getAttachmentPaths(this.owner.activity).add(path);
				} else if (path.startsWith(AppHelper.getStoragePath())) {
					file.delete();
				}

				AddRecordActivity.getRecord(this.owner.activity).removeAttachment(id);
				LinearLayout linearLayout = AddRecordActivity.getAttachmentContainer(this.owner.activity);
				// The id is used as the child index, which holds only while ids equal positions.
				linearLayout.removeViewAt(id);
				// the views after the removed one move up, so their ids are renumbered
				if (id < AddRecordActivity.getRecord(this.owner.activity).getAttachmentCount()) {
					int count = AddRecordActivity.getRecord(this.owner.activity).getAttachmentCount();
					int i = id;

					// With 4 attachments and id 1 removed, count becomes 3, so the children now at
					// 1 and 2 get ids 1 and 2.
					while (i < count) {
						linearLayout = AddRecordActivity.getAttachmentContainer(this.owner.activity);
						View child = linearLayout.getChildAt(i);
						if (child != null) {
							child.setId(i);
						}

						++i;
					}
				}
		}

	}
}
