// Stand-in for the Google Maps renderer (not served by any registry): the fragment shows a plain
// placeholder and hands one GoogleMap to each getMapAsync caller.
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View placeholder = new View(inflater.getContext());
        placeholder.setBackgroundColor(Color.rgb(200, 220, 200));
        return placeholder;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        // Calls back at once, within this call; Play services calls back later, once the map is
        // ready.
        callback.onMapReady(map);
    }
}
