// Stand-in for Google Maps (absent here: it needs Play services): a marker's colour.
package com.google.android.gms.maps.model;

public class BitmapDescriptor {

    public final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}
