/*
 * Shows a list of link strings as plain TextView rows and reports a tapped link to a single
 * listener. The adapter keeps a reference to the list it was given, not a copy, so changes to that
 * list need a notify call before they appear.
 */
package com.weather.forecast;

import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The link menu of the news screen: one row per link; a tap hands the link to the listener.
 */
public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.LinkHolder> {

    public interface OnItemClickListener {
        void onItemClick(String url);
    }

    public final List<String> links;
    public OnItemClickListener listener;

    public NewsAdapter(List<String> links) {
        this.links = links;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public LinkHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are built in code, with no layout file: 12 dp padding converted to pixels and 14 sp
        // text.
        TextView text = new TextView(parent.getContext());
        int pad = UnitConverter.dpToPx(parent.getContext(), 12);
        text.setPadding(pad, pad, pad, pad);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return new LinkHolder(text);
    }

    @Override
    public void onBindViewHolder(@NonNull LinkHolder holder, int position) {
        final String url = links.get(position);
        holder.text.setText(url);
        // The listener is read at tap time, so one set after binding still gets taps. The url is
        // captured on each bind, so a recycled row reports its current link.
        holder.text.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(url);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never called to index it.
        return links == null ? 0 : links.size();
    }

    public static class LinkHolder extends RecyclerView.ViewHolder {
        public final TextView text;

        public LinkHolder(TextView itemView) {
            super(itemView);
            text = itemView;
        }
    }
}
