package com.travel.buddy.model;

import org.json.JSONObject;

/**
 * One review of a place from the Places details answer.
 */
public class Reviews {

    public String authorName, text;
    public double rating;

    public Reviews(JSONObject jsonObject) {
        authorName = jsonObject.optString("author_name");
        rating = jsonObject.optDouble("rating", 0);
        text = jsonObject.optString("text");
    }
}
