/*
 * Shows HttpTransactionItem entries in a RecyclerView, each row a padded TextView built in code
 * rather than inflated. The adapter owns its own list. addAll replaces that list's contents and
 * redraws everything, and onBindViewHolder reads from the list by position. The click listener
 * field is read at tap time.
 */
package adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;
import model.HttpTransactionItem;

/**
 * Rows of the HTTP transaction list, one text row per transaction (title over summary).
 */
public class HttpTransactionAdapter extends RecyclerView.Adapter<HttpTransactionAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(HttpTransactionItem item);
    }

    private final Context context;
    /**
     * Filled by copying in addAll, so later changes to the caller's list do not reach the rows
     * until the next addAll.
     */
    private final List<HttpTransactionItem> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public HttpTransactionAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Each call carries the whole list, so it replaces the rows shown.
     */
    public void addAll(List<HttpTransactionItem> newItems) {
        // Cleared before the null check, so addAll(null) empties the list.
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        // A full redraw with no per-item change events, since the whole list may differ.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        // AppUtils.dpToPx turns 12dp into pixels for the screen's density, used on all four sides.
        int padding = AppUtils.dpToPx(context, 12);
        textView.setPadding(padding, padding, padding, padding);
        // RecyclerView.LayoutParams make each row fill the list's width and grow to fit its text.
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HttpTransactionItem item = items.get(position);
        // Title and summary are joined by a newline, so a row shows at least two lines.
        holder.textView.setText(item.getTitle() + "\n" + item.getSummary());
        // Reset on every bind, so a recycled row reports its current item.
        holder.textView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        ViewHolder(TextView textView) {
            super(textView);
            this.textView = textView;
        }
    }
}
