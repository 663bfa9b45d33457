/*
 * Declares an empty final class with no members.
 */
package com.alritix.android.foodrecorder.common;

public final class CommonUtils
{
}
