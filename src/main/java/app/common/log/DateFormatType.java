package app.common.log;

/**
 * Date patterns for SimpleDateFormat. Each runs from the year down, so the formatted times sort
 * chronologically as plain strings, and none holds a path separator or a dot, so DATE_COMPLETE,
 * MONTH_COMPLETE and YEAR can name files.
 */
public enum DateFormatType
{
	DATE_COMPLETE("yyyy-MM-dd"),
	/**
	 * The only pattern with a space and colons, which is why the class comment leaves it out of
	 * the names that can be used for files.
	 */
	DATETIME_COMPLETE("yyyy-MM-dd HH:mm:ss"),
	MONTH_COMPLETE("yyyy-MM"),
	YEAR("yyyy");

	/**
	 * The text handed to SimpleDateFormat. A formatted time sorts by date as a plain string only
	 * because the year comes first.
	 */
	private final String _format;

	private DateFormatType(String aFormat)
	{
		_format = aFormat;
	}

	public final String getFormat()
	{
		return _format;
	}
}
