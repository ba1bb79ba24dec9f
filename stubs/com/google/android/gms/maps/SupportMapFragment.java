package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the Google Maps fragment. It shows an empty view and owns one GoogleMap stand-in;
 * getMapAsync hands that map to the callback on the main thread, as the real fragment does.
 */
public class SupportMapFragment extends Fragment {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        handler.post(() -> {
            if (map != null) {
                callback.onMapReady(map);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        map = null;
    }
}
