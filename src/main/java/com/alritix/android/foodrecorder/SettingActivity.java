/*
 * Settings screen with two switches, auto alarm and ringtone, above a bottom toolbar that holds
 * Save and Cancel buttons. createContentView builds the layout and fills both switches from the
 * shared AppSettings. onClick writes the switch states back and saves them only on Save, and both
 * buttons close the screen. The options list is tied to the toolbar through id 999.
 */
package com.alritix.android.foodrecorder;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alritix.android.data.AppSettings;
import com.alritix.android.view.Orientation;
import com.alritix.android.view.SwitchItemView;
import com.alritix.android.view.ToolBar;

public final class SettingActivity extends BaseActivity implements View.OnClickListener
{
	private LinearLayout optionsLayout;
	private SwitchItemView autoAlarmItem;
	private SwitchItemView ringtoneItem;
	
	
	@Override  
    protected View createContentView(ViewGroup aParentView) 
    {
		final Orientation ORIENTATION = Orientation.HORIZONTAL;
		
		RelativeLayout containerLayout = new RelativeLayout(this);
		containerLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		containerLayout.setBackgroundColor(Color.LTGRAY);
		
		// init content
		{
            optionsLayout = new LinearLayout(this);
            optionsLayout.setOrientation(LinearLayout.VERTICAL);
            optionsLayout.setGravity(Gravity.CENTER);
            
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 
            		RelativeLayout.LayoutParams.MATCH_PARENT);
            // Places the options above the view with id 999, which the toolbar is given below; if
            // the two ids differ the rule finds no anchor.
            params.addRule(RelativeLayout.ABOVE, 999);
            containerLayout.addView(optionsLayout, params);
            
            // init options
            autoAlarmItem = new SwitchItemView(this.getString(R.string.AUTO_ALARM), 
            		this.getString(R.string.AUTO_ALARM_HINT), 
            		ORIENTATION, 
            		this);
            // Styling uses Dimens, whose first use needs an attached activity;
            // BaseActivity.onCreate attaches this one before calling createContentView.
            this.styleItem(autoAlarmItem);
            optionsLayout.addView(autoAlarmItem);
			
            ringtoneItem = new SwitchItemView(this.getString(R.string.RINGTONE), 
            		this.getString(R.string.RINGTONE_HINT),
            		ORIENTATION, 
            		this);
            this.styleItem(ringtoneItem);
            optionsLayout.addView(ringtoneItem);
		}
		
		// init bottom bar
        {
        	ToolBar toolBar = this.createToolBar();
        	toolBar.setId(999);
        	{
        		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 
        				RelativeLayout.LayoutParams.WRAP_CONTENT);
        		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            	containerLayout.addView(toolBar, lp);
        	}
        	
        	// init buttons
        	{
        		Button btn = new Button(this);
        		btn.setId(R.id.button_done);
            	btn.setText(R.string.SAVE);
            	btn.setOnClickListener(this);
            	toolBar.addView(btn);
            	
            	btn = new Button(this);
            	btn.setId(R.id.button_cancel);
            	btn.setText(R.string.CANCEL);
            	btn.setOnClickListener(this);
            	toolBar.addView(btn);
        	}
        }
        
        // Relies on the application having created AppSettings; the switches start from the stored
        // values, not from any earlier unsaved toggles.
        AppSettings settings = AppSettings.getInstance();
        
        autoAlarmItem.getSwitchView().setChecked(settings.isAutoAlarm());
        ringtoneItem.getSwitchView().setChecked(settings.isRingtone());
		
        return containerLayout;
    }
	
	
	/**
	 * At density 2.0 the item gets 12 px of left and right padding and is at least 120 px tall.
	 */
	private void styleItem(SwitchItemView aItem)
	{
		aItem.getTitleView().setTextColor(Color.BLACK);
		aItem.getSubtitleView().setTextColor(Color.GRAY);
		aItem.setBackgroundResource(R.drawable.list_item_selector);
		aItem.setPadding(Dimens.instance.getPadding(), 0, Dimens.instance.getPadding(), 0);
		aItem.setMinimumHeight(Dimens.instance.getRowHeight());
	}


	@Override
	public void onClick(View aView) 
	{
		// Save copies both switch states into AppSettings and persists them with save(this), while
		// Cancel discards the toggles; both then finish the screen, and any other id returns and
		// leaves it open.
		switch (aView.getId())
		{
         	// save
         	case R.id.button_done:
	         	AppSettings settings = AppSettings.getInstance();
	        	settings.setAutoAlarm(autoAlarmItem.getSwitchView().isChecked());
	        	settings.setRingtone(ringtoneItem.getSwitchView().isChecked());
	        	settings.save(this);
         		break;
         		
         	case R.id.button_cancel:
         		break;
         		
         	default:
         		return;
		}
		
		this.finish();
	}
}
