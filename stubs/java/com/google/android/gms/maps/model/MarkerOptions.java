// Stand-in for Google Maps (absent here: it needs Play services).
package com.google.android.gms.maps.model;

public class MarkerOptions {

    LatLng position;
    String title, snippet;
    BitmapDescriptor icon = new BitmapDescriptor(BitmapDescriptorFactory.HUE_RED);
    boolean visible = true;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}
