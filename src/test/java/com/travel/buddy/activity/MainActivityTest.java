/*
 * Tests the home screen: the labels of its four buttons, the single link in the privacy text and
 * what opening it does. It also checks that each button starts SearchActivity with its search term
 * in the "Search" extra.
 */
package com.travel.buddy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.Button;
import android.widget.TextView;

import com.travel.buddy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit makes a new test object for each test method, so each test gets a freshly created and
     * resumed activity.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    @Test
    public void homeScreenShowsButtonsAndPrivacyLinkThatOpens() {
        assertEquals("Cafe", ((Button) activity.findViewById(R.id.buttonCafe)).getText().toString());
        // The ids do not match the labels, and the test pins the mapping: buttonRestaurant reads
        // Restroom, buttonGas reads Attractions and button4 reads Gas Station.
        assertEquals("Restroom", ((Button) activity.findViewById(R.id.buttonRestaurant)).getText().toString());
        assertEquals("Attractions", ((Button) activity.findViewById(R.id.buttonGas)).getText().toString());
        assertEquals("Gas Station", ((Button) activity.findViewById(R.id.button4)).getText().toString());

        TextView privacy = activity.findViewById(R.id.textPrivacyPolicy);
        // Without LinkMovementMethod the link text would show, but a tap on it would do nothing.
        assertTrue(privacy.getMovementMethod() instanceof LinkMovementMethod);
        URLSpan[] links = ((Spanned) privacy.getText()).getSpans(0, privacy.length(), URLSpan.class);
        assertEquals(1, links.length);
        // Calling onClick directly does what a tap on the link does: it starts a view intent for
        // the span's address.
        links[0].onClick(privacy);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(links[0].getURL(), opened.getDataString());
    }

    @Test
    public void eachButtonOpensSearchWithItsTerm() {
        int[] buttons = {R.id.buttonCafe, R.id.buttonRestaurant, R.id.buttonGas, R.id.button4};
        // The fourth term is GasStation, without the space its button label has.
        String[] terms = {"Cafe", "Restroom", "Attractions", "GasStation"};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the one
            // its own click started.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(terms[i], started.getStringExtra("Search"));
        }
    }
}
