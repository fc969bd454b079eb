/*
 * Caches each child view the first time it is looked up by id, so later binds of a recycled row
 * skip findViewById. The setters fetch their views through that cache and return the holder for
 * chaining.
 */
package new_read.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * ViewHolder that finds the row's child views by id, keeps them, and offers chained setters.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        // An id not found in the row caches null, so it is looked up again on every call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast: the caller's expected type must match the real view, or a
        // ClassCastException is thrown where the caller uses it.
        return (V) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        // The id must name a TextView, or the cast in getView fails.
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    /** Shows the number itself (not a string resource). */
    public BaseViewHolder setText(int viewId, int value) {
        return setText(viewId, String.valueOf(value));
    }

    public BaseViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public BaseViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
