// Stand-in for Google Maps (absent here: it needs Play services): a camera move, which the stand-in
// map does not draw.
package com.google.android.gms.maps;

public class CameraUpdate {
}
