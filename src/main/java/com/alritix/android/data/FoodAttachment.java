package com.alritix.android.data;

/**
 * A file attached to a record: its file name and its full path.
 */
public final class FoodAttachment
{
	private String _name;

	/**
	 * Both fields stay null until set, unlike FoodRecord's text fields, which start as "".
	 */
	private String _path;

	public final String getName()
	{
		return _name;
	}

	public final void setName(String aName)
	{
		_name = aName;
	}

	public final String getPath()
	{
		return _path;
	}

	public final void setPath(String aPath)
	{
		_path = aPath;
	}
}
