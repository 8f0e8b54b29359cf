/*
 * Tests DetailActivity, which takes its place from the static field DetailActivity.searchPlaces,
 * so each test fills that field before building the activity. Places are parsed from inline JSON
 * while TestHost's GPS fix is in place. The activity's follow-up requests go to the local Places
 * server, whose answers the assertions rely on: two reviews and a 64-pixel-wide photo for
 * cafe-near, and no reviews for gas-north or unknown. The static field keeps its value between
 * tests; open overwrites it each time.
 */
package com.travel.buddy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.travel.buddy.R;
import com.travel.buddy.TestHost;
import com.travel.buddy.model.SearchPlaces;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    @Before
    public void setUp() throws Exception {
        // Points places.api at the local server and sets the GPS fix before every test. The server
        // process is started only on the first call.
        TestHost.start();
    }

    private static DetailActivity open(String placeId, String name) throws Exception {
        // org.json accepts the unquoted keys and single quotes here. placeId and name are pasted
        // in as they are, so neither may contain a single quote.
        DetailActivity.searchPlaces = new SearchPlaces(RuntimeEnvironment.getApplication(), new JSONObject(
                "{place_id:'" + placeId + "',name:'" + name + "',formatted_address:'3 Main St, Lakeside',rating:4.6,"
                        + "geometry:{location:{lat:40.759,lng:-73.985}},photos:[{photo_reference:'cafe-near'}]}"));
        return Robolectric.buildActivity(DetailActivity.class).setup().get();
    }

    @Test
    public void showsPlaceWithPhotoAndReviews() throws Exception {
        DetailActivity activity = open("cafe-near", "Corner Cup");

        assertEquals("Corner Cup", activity.textTitle.getText().toString());
        assertEquals("Address : 3 Main St, Lakeside", activity.textAddress.getText().toString());
        assertEquals(4.6f, activity.ratingBar.getRating(), 0.05f);
        // Reviews arrive from a network request, so the main looper is run until the list has
        // rows.
        TestHost.waitFor(() -> activity.recyclerView.getChildCount() > 0);
        assertEquals(2, activity.recyclerView.getAdapter().getItemCount());
        View review = activity.recyclerView.getChildAt(0);
        assertEquals("Ben", ((TextView) review.findViewById(R.id.textAuthor)).getText().toString());
        assertEquals("Best espresso in town.", ((TextView) review.findViewById(R.id.textReview)).getText().toString());
        // The photo loads separately from the reviews. The wait ends only once a decoded bitmap 64
        // pixels wide is shown.
        TestHost.waitFor(() -> activity.imageIcon.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) activity.imageIcon.getDrawable()).getBitmap().getWidth() == 64);
    }

    @Test
    public void answersWithoutReviewsLeaveListEmpty() throws Exception {
        for (String placeId : new String[]{"gas-north", "unknown"}) {
            // Clearing the log stops a Response entry left from the previous place from ending the
            // wait at once.
            ShadowLog.clear();
            DetailActivity activity = open(placeId, "North Fuel");
            // A Response log entry marks that the answer was handled; only after that does the
            // missing adapter show the list stayed empty.
            TestHost.waitFor(() -> ShadowLog.getLogsForTag("Response").size() > 0);
            assertNull(activity.recyclerView.getAdapter());
        }
    }

    @Test
    public void directionsOpenMapsAppAtThePlace() throws Exception {
        DetailActivity activity = open("cafe-near", "Corner Cup");
        activity.buttonDirections.performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // The coordinates appear with six decimals, so 40.759 becomes 40.759000, followed by the
        // place name in parentheses.
        assertEquals(Uri.parse("http://maps.google.com/maps?daddr=40.759000,-73.985000 (Corner Cup)"), started.getData());
        assertEquals("com.google.android.apps.maps", started.getComponent().getPackageName());
        assertEquals("com.google.android.maps.MapsActivity", started.getComponent().getClassName());

        // With no place set, a directions click must start nothing and must not throw.
        DetailActivity.searchPlaces = null;
        DetailActivity empty = Robolectric.buildActivity(DetailActivity.class).setup().get();
        empty.buttonDirections.performClick();
        assertNull(shadowOf(empty).getNextStartedActivity());
    }
}
