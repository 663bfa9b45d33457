// A stand-in for the Facebook SDK (which can't be had here): it does nothing.
package com.facebook.internal;

public final class CallbackManagerImpl
{
	public CallbackManagerImpl()
	{
	}
}
