package com.alritix.android.app;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Keeps the hosts attached and not yet detached, in the order they were attached; the last one
 * is the current host.
 */
public final class ActivityHolder
{
	private ArrayList<ActivityHost> _hosts = new ArrayList<>();

	/**
	 * The marker is not used.
	 */
	public ActivityHolder(DefaultConstructorMarker aMarker)
	{
	}

	/**
	 * A host is attached at most once; attaching it again makes it the current one.
	 */
	public final void attach(ActivityHost aHost)
	{
		if ((_hosts != null) && (aHost != null))
		{
			// Removing the host first keeps it in the list only once and moves a host attached
			// again to the end.
			_hosts.remove(aHost);
			_hosts.add(aHost);
		}
	}

	public final void detach(ActivityHost aHost)
	{
		if (_hosts != null)
		{
			_hosts.remove(aHost);
		}
	}

	/**
	 * @return the host attached last, or null when none is attached
	 */
	public final ActivityHost getHost()
	{
		if ((_hosts == null) || _hosts.isEmpty())
		{
			return null;
		}
		return _hosts.get(_hosts.size() - 1);
	}

	/**
	 * After release the holder keeps no host and attach does nothing.
	 */
	public static final void release(ActivityHolder aHolder)
	{
		if (aHolder._hosts != null)
		{
			aHolder._hosts.clear();
			// While the list is null, attach and detach do nothing and getHost returns null.
			aHolder._hosts = null;
		}
	}

	public static ActivityHolder getInstance()
	{
		return _instance;
	}

	public static void setInstance(ActivityHolder aHolder)
	{
		_instance = aHolder;
	}

	private static ActivityHolder _instance;
}
