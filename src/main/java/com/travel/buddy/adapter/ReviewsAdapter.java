/*
 * Binds a list of Reviews to item_review rows in a RecyclerView. onCreateViewHolder inflates a
 * row, and its ViewHolder looks up the author, rating and text views once. onBindViewHolder then
 * only copies one review's fields into those views for each position. The list is kept by
 * reference, not copied, so whoever changes it must notify the adapter.
 */
package com.travel.buddy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.travel.buddy.R;
import com.travel.buddy.model.Reviews;

import java.util.ArrayList;

/**
 * Lists the reviews of a place with their author, rating and text.
 */
public class ReviewsAdapter extends RecyclerView.Adapter<ReviewsAdapter.ViewHolder> {

    Context context;
    ArrayList<Reviews> reviewsArrayList;

    public ReviewsAdapter(Context context, ArrayList<Reviews> reviewsArrayList) {
        this.context = context;
        this.reviewsArrayList = reviewsArrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself. The parent
        // is still passed so the row's layout parameters are applied.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_review, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Reviews reviews = reviewsArrayList.get(position);
        holder.textAuthor.setText(reviews.authorName);
        // RatingBar takes a float, so the double rating is narrowed. A review whose JSON lacks a
        // rating shows 0 stars.
        holder.ratingBar.setRating((float) reviews.rating);
        holder.textReview.setText(reviews.text);
    }

    @Override
    public int getItemCount() {
        return reviewsArrayList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView textAuthor, textReview;
        RatingBar ratingBar;

        public ViewHolder(View itemView) {
            super(itemView);
            textAuthor = itemView.findViewById(R.id.textAuthor);
            ratingBar = itemView.findViewById(R.id.ratingBar);
            textReview = itemView.findViewById(R.id.textReview);
        }
    }
}
