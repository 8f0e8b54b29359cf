// Stand-in for Google Maps (absent here: it needs Play services): a marker added to the map.
package com.google.android.gms.maps.model;

public class Marker {

    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public String getTitle() {
        return options.title;
    }

    public void hideInfoWindow() {
    }
}
