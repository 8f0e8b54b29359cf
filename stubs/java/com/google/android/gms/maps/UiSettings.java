// Stand-in for Google Maps (absent here: it needs Play services).
package com.google.android.gms.maps;

public class UiSettings {

    public void setMapToolbarEnabled(boolean enabled) {
    }
}
