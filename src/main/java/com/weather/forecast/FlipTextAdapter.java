package com.weather.forecast;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.weather.forecast.campweather.R;

import java.util.List;

/**
 * Binds rows whose label is measured through the row's TextView and shown in a flipper, in pages
 * of up to two lines each.
 */
public class FlipTextAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<LabeledPosition> items;

    /**
     * Captured in onCreateViewHolder. createLineView and the flipper animations need a holder to
     * have been created first.
     */
    private Context context;

    public FlipTextAdapter(List<LabeledPosition> items) {
        this.items = items;
    }

    // Get item count so `RecyclerView` knows how many positions to draw.
    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FlipTextViewHolder viewHolder = (FlipTextViewHolder) holder;
        
        final LabeledPosition item = items.get(position);
        final String label = item.getLabel();
        // Used as a drawable resource id for the row icon.
        final int iconRes = item.getPosition();

        viewHolder.setText(label);
        viewHolder.setIconResource(iconRes);

        // If text exists, handle line measurement for it
        if (!TextUtils.isEmpty(label)) {
            // Line breaks are only known after layout, so splitting waits for the first layout
            // pass. An empty label adds no listener and clears the flipper's earlier pages.
            viewHolder.getTextView().getViewTreeObserver().
                    addOnGlobalLayoutListener(
                            // Wait for the first layout pass
                            new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    // The holder was rebound to another label since this listener was added
                                    if (!TextUtils.equals(label, viewHolder.getTextView().getText())) {
                                        if (viewHolder.getTextView().getViewTreeObserver().isAlive()) {
                                            viewHolder.getTextView().getViewTreeObserver().
                                                    removeOnGlobalLayoutListener(this);
                                        }
                                        return;
                                    }

                                    // Get how many lines the text uses
                                    int lineCount = viewHolder.getTextView().getLineCount();

                                    // Get Layout object for text measurement
                                    Layout layout = viewHolder.getTextView().getLayout();

                                    // Clear old flipper views before adding new ones
                                    if (viewHolder.getFlipper().getChildCount() > 0) {
                                        // A recycled holder still carries pages from an earlier
                                        // bind, so they are dropped first.
                                        viewHolder.getFlipper().removeAllViews();
                                    }

                                    // Text has less than 3 lines, so no need to split it into chunks
                                    if (lineCount < 3) {
                                        // One or two lines fit on a single page, which shows the
                                        // full label.
                                        viewHolder.getFlipper().addView(createLineView(label));
                                    }

                                    // Text has 3+ lines, so split it into 2-line chunks
                                    else {
                                        // Process lines in pairs
                                        for (int i = 0; i <= lineCount - 1; i += 2) {
                                            // Index of the first line in the current pair
                                            int startLine = i;
                                            // Character position where this pair starts
                                            int startCharIndex = layout.getLineStart(startLine);

                                            // Chunk ends on the next line (i + 1), or stays at i if it's the last line
                                            int endLine = (i + 1 < lineCount) ? (i + 1) : i;
                                            int endCharIndex = layout.getLineEnd(endLine);

                                            // Extract the part of text for these two lines
                                            String lineGroup = label.substring(startCharIndex, endCharIndex);

                                            // Add a TextView with this chunk into the flipper
                                            viewHolder.getFlipper().addView(createLineView(lineGroup));
                                        }
                                    }

                                    // Start flipping animation if more than 1 child
                                    if (viewHolder.getFlipper().getChildCount() > 1) {
                                        viewHolder.getFlipper().setInAnimation(context, R.anim.a4);
                                        viewHolder.getFlipper().setOutAnimation(context, R.anim.a5);

                                        viewHolder.getFlipper().startFlipping();

                                    } else {
                                        // Stop flipping if only 1 view
                                        viewHolder.getFlipper().stopFlipping();
                                    }

                                    // Remove the listener so it doesnt run again
                                    try {
                                        // Removed after the first pass so later layouts do not
                                        // rebuild the pages. Any failure here is only logged.
                                        if (viewHolder.getTextView().getViewTreeObserver().isAlive()) {
                                            viewHolder.getTextView().getViewTreeObserver().
                                                    removeOnGlobalLayoutListener(this);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
        } else {
            viewHolder.getFlipper().stopFlipping();
            viewHolder.getFlipper().removeAllViews();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Keep the context for creating line views
        context = parent.getContext();

        // Inflate one row item
        View view = LayoutInflater.from(context).inflate(R.layout.cd, parent, false);
        return new FlipTextViewHolder(view);
    }


    // Helper to create a single text line view
    private TextView createLineView(String text) {

        TextView tv = new TextView(context);
        // Without a unit, setTextSize uses sp, so this is 12 sp.
        tv.setTextSize(12);
        tv.setText(text);

        // Set line text color
        tv.setTextColor(ContextCompat.getColor(context, R.color.dl));

        return tv;
    }

    private static class FlipTextViewHolder extends RecyclerView.ViewHolder {

        private final ImageView icon;
        private final TextView textView;
        private final ViewFlipper flipper;


        FlipTextViewHolder(@NonNull View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.w1);
            textView = itemView.findViewById(R.id.w3);
            flipper = itemView.findViewById(R.id.l9);
        }

        TextView getTextView() {
            return textView;
        }

        ViewFlipper getFlipper() {
            return flipper;
        }

        void setText(String text) {
            textView.setText(text);
        }

        void setIconResource(int res) {
            icon.setImageResource(res);
        }

    }
}
