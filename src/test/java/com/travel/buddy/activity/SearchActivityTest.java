/*
 * Drives SearchActivity through its "Search" intent extra against the local Places server. It
 * checks the result list, the map markers and bounds, and the toasts shown for failures. Most
 * tests wait for the progress bar to be gone, which the tests expect once a request has finished,
 * whether it succeeded or failed. The places.api property and the GPS fix are global, so a test
 * that repoints the property leaves it changed until the next TestHost.start.
 */
package com.travel.buddy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.travel.buddy.R;
import com.travel.buddy.TestHost;

import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Does not call TestHost.start, so the server address and GPS fix must already be set.
     * failedSearchesListNothingAndSayWhy relies on its first searchAndWait for that.
     */
    private static SearchActivity search(String term) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("Search", term);
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    private static SearchActivity searchAndWait(String term) throws Exception {
        TestHost.start();
        SearchActivity activity = search(term);
        TestHost.waitFor(() -> activity.progressBar.getVisibility() == View.GONE);
        return activity;
    }

    /**
     * Rows exist only after layout, so callers first wait until the list has children.
     */
    private static String text(int row, int id, SearchActivity activity) {
        return ((TextView) activity.recyclerView.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void listsMatchingPlacesNearestFirst() throws Exception {
        SearchActivity activity = searchAndWait("Cafe");
        TestHost.waitFor(() -> activity.recyclerView.getChildCount() > 0);

        assertEquals(2, activity.recyclerView.getAdapter().getItemCount());
        assertEquals("Corner Cup", text(0, R.id.textName, activity));
        assertEquals("3 Main St, Lakeside", text(0, R.id.textAddress, activity));
        // Distances are measured from TestHost's fix at 40.7580, -73.9855. The nearer cafe must be
        // in the first row at 0.12 km and the other second at 1.33 km.
        assertEquals("0.12 km", text(0, R.id.textDistance, activity));
        assertEquals("Harbor Bean Cafe", text(1, R.id.textName, activity));
        assertEquals("1.33 km", text(1, R.id.textDistance, activity));
    }

    @Test
    public void mapMarksEachPlaceAndMarkerTapOpensIt() throws Exception {
        SearchActivity activity = searchAndWait("GasStation");
        // The map view is a FrameLayout whose first child is the column of marker views, one
        // TextView per added marker, in the order they were added.
        ViewGroup markers = (ViewGroup) ((ViewGroup) activity.mapFragment.getView()).getChildAt(0);

        assertEquals(2, markers.getChildCount());
        TextView marker = (TextView) markers.getChildAt(1);
        assertEquals("North Fuel", marker.getText().toString());
        // The map paints each marker at full saturation and value 0.8 with its icon's hue, so this
        // checks that North Fuel's marker has hue 0.
        assertEquals(Color.HSVToColor(new float[]{0, 1, 0.8f}), ((ColorDrawable) marker.getBackground()).getColor());
        // The bounds builder keeps the minimum and maximum of every included point. These are
        // therefore the smallest latitude and largest longitude the activity fed in.
        assertEquals(40.75, activity.bounds.southwest.latitude, 1e-9);
        assertEquals(-73.97, activity.bounds.northeast.longitude, 1e-9);

        // The click reaches the activity through the map's marker listener. The activity is
        // expected to store the tapped place in DetailActivity.searchPlaces and open
        // DetailActivity.
        marker.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("North Fuel", DetailActivity.searchPlaces.name);
    }

    @Test
    public void failedSearchesListNothingAndSayWhy() throws Exception {
        // The server's answer for Zoo holds no places, so no adapter is set.
        assertNull(searchAndWait("Zoo").recyclerView.getAdapter());

        // Port 0 lets the system pick a free port, which is read back through getAddress.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            // The declared length 5 matches the five bytes of the body written next.
            exchange.sendResponseHeaders(500, 5);
            exchange.getResponseBody().write("error".getBytes());
            exchange.close();
        });
        failing.start();
        System.setProperty("places.api", "http://127.0.0.1:" + failing.getAddress().getPort() + "/");
        assertToast("ServerError");
        // Once the server is stopped, connections to that port fail. The same request now ends in
        // NetworkError instead of ServerError.
        failing.stop(0);
        assertToast("NetworkError");

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the activity is expected to toast at once, before any request, so
        // no wait is needed.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        search("Cafe");
        assertEquals("Check Your Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    private static void assertToast(String text) throws Exception {
        // Resetting first keeps a toast from an earlier search from ending the wait.
        ShadowToast.reset();
        SearchActivity activity = search("Cafe");
        TestHost.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
        // The progress bar must be hidden on failure too, not only after results.
        assertEquals(View.GONE, activity.progressBar.getVisibility());
    }
}
