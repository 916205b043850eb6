/*
 * Lists DebugNotification entries as padded TextView rows built in code. addAll swaps the
 * adapter's own list and redraws everything. onBindViewHolder reads the list by position and joins
 * each notification's title and body into one text. Unlike HttpTransactionAdapter it holds no
 * Context and creates rows from the parent's context.
 */
package adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;
import model.DebugNotification;

/**
 * Rows of the debug notification list, one text row per notification (title over body).
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(DebugNotification notification);
    }

    /**
     * Filled by copying in addAll. The caller's list is not kept.
     */
    private final List<DebugNotification> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the rows shown with the given list.
     */
    public void addAll(List<DebugNotification> newItems) {
        // Cleared even when newItems is null, so addAll(null) leaves the list empty.
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent's context is used because the adapter keeps no Context of its own.
        TextView textView = new TextView(parent.getContext());
        int padding = AppUtils.dpToPx(parent.getContext(), 12);
        textView.setPadding(padding, padding, padding, padding);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DebugNotification notification = items.get(position);
        // Two lines per row: the title, a newline, then the body.
        holder.textView.setText(notification.getTitle() + "\n" + notification.getBody());
        // Replaced on every bind, so a recycled row reports the notification it now shows.
        holder.textView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(notification);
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
