// A stand-in for Google Maps' Android API (Google Play services can't be had here; nothing is drawn).
// Its view is a plain FrameLayout; its one GoogleMap goes to each callback once that view exists.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment
{
	private final GoogleMap map = new GoogleMap();
	private final List<OnMapReadyCallback> pendingCallbacks = new ArrayList<OnMapReadyCallback>();

	public SupportMapFragment()
	{
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return new FrameLayout(inflater.getContext());
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		List<OnMapReadyCallback> callbacks = new ArrayList<OnMapReadyCallback>(pendingCallbacks);
		pendingCallbacks.clear();
		for (OnMapReadyCallback callback : callbacks)
		{
			callback.onMapReady(map);
		}
	}

	public void getMapAsync(OnMapReadyCallback callback)
	{
		// No main-thread check is made here; the real one throws IllegalStateException off it.
		if (getView() != null)
		{
			// As the real one, never from inside the call: the caller finishes its setup first.
			new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
		}
		else
		{
			pendingCallbacks.add(callback);
		}
	}
}
