/*
 * Screen kinds, each carrying a fixed integer code; the codes are not contiguous, because 2 and 6
 * to 10 are unused, so a code must not be treated as the ordinal.
 */
package com.alritix.android.foodrecorder;

public enum ViewType 
{
	VIEW_UNKNOWN(-1),
	VIEW_MAIN_SCREEN(0),
	VIEW_ADD_RECORD(1),
	VIEW_RECORD_DETAIL(3),
    VIEW_SETTING(4),
    VIEW_ABOUT(5),
    VIEW_LOCATION_SELECTION(11),
    VIEW_CAMERA(12),
    VUEW_IMAGE(13),
    VIEW_VIDEO_PLAYER(14),
    VIEW_VIDEO_RECORDER(15),
    VIEW_GALLERY(16);
	
    
	public static final ViewTypeCompanion companion = new ViewTypeCompanion(null);
	
	private final int code;

	ViewType(int aCode) 
	{
		this.code = aCode;
	}

	/**
	 * Static form of getCode; passing null throws NullPointerException.
	 */
	public static final int codeOf(ViewType aViewType) 
	{
		return aViewType.code;
	}
	
	public final int getCode() {
        return this.code;
    }

}
