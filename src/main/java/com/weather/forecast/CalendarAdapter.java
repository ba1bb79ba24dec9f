/*
 * Turns a RecyclerView into a horizontal pager of three dates. A PagerSnapHelper makes each swipe
 * settle on one page. Swipes, caught by the scroll listener, and the selectPrevious and selectNext
 * steps all go through select, which stores current, scrolls and notifies the listener. Each page
 * is a TextView showing the weekday and date.
 */
package com.weather.forecast;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Date strip of the horoscope details: yesterday, today and tomorrow, one page each, starting on
 * today. Each change of page tells the listener the new position and the picked date.
 */
public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.DateHolder> {

    public final RecyclerView recyclerView;
    public final LinearLayoutManager layoutManager;
    /**
     * The days are computed once in the constructor, so the strip does not move on if the screen
     * stays open past midnight.
     */
    public final List<Calendar> days = new ArrayList<>();
    public DateChangeListener listener;
    /**
     * Index into days of the shown page, from 0 to 2; 1 is today.
     */
    public int current;

    public CalendarAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        for (int offset = -1; offset <= 1; offset++) {
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_MONTH, offset);
            days.add(day);
        }
        current = 1;
        layoutManager = new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Once scrolling stops, the settled page is the one fully in view. NO_POSITION
                    // and a page that is already current are ignored, so a page reached through
                    // select is not reported twice.
                    int position = layoutManager.findFirstCompletelyVisibleItemPosition();
                    if (position != RecyclerView.NO_POSITION && position != current) {
                        select(position);
                    }
                }
            }
        });
        layoutManager.scrollToPosition(current);
    }

    public void setListener(DateChangeListener listener) {
        this.listener = listener;
        // The listener hears the starting position at once, but onDateSelected comes only after
        // the page changes.
        if (listener != null) {
            listener.onPositionChanged(current);
        }
    }

    public void selectPrevious() {
        if (current > 0) {
            select(current - 1);
        }
    }

    public void selectNext() {
        if (current < getItemCount() - 1) {
            select(current + 1);
        }
    }

    public final void select(int position) {
        current = position;
        recyclerView.scrollToPosition(position);
        if (listener != null) {
            Calendar day = days.get(position);
            listener.onPositionChanged(position);
            // The second string is the date as yyyyMMdd in Locale.US, so its digits stay ASCII in
            // any device language; it arrives as the zodiac argument.
            listener.onDateSelected(new SimpleDateFormat("MMM dd", Locale.getDefault()).format(day.getTime()),
                    new SimpleDateFormat("yyyyMMdd", Locale.US).format(day.getTime()));
        }
    }

    @NonNull
    @Override
    public DateHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        // Each page takes the parent's width, so one date fills the pager. Before layout that
        // width is 0, and MATCH_PARENT is used instead.
        textView.setLayoutParams(new RecyclerView.LayoutParams(parent.getWidth() > 0 ? parent.getWidth()
                : ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        textView.setGravity(Gravity.CENTER);
        return new DateHolder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull DateHolder holder, int position) {
        ((TextView) holder.itemView).setText(
                new SimpleDateFormat("EEE, MMM dd", Locale.getDefault()).format(days.get(position).getTime()));
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    public interface DateChangeListener {
        void onPositionChanged(int position);

        void onDateSelected(String date, String zodiac);
    }

    public static class DateHolder extends RecyclerView.ViewHolder {
        public DateHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
