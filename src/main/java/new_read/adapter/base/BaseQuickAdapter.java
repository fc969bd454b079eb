/*
 * Binds a list of items to a RecyclerView and, once a request listener is set, appends one footer
 * row after the data that drives paging. Binding the footer checks mLoading and mNoMoreData, marks
 * a request as running and posts onLoadMore. The caller answers with loadComplete and then
 * addItems or noMoreData. updateItems resets both flags for a fresh list, and subclasses supply
 * convert plus either one layout or per-type layouts through getLayoutRes and getDataViewType.
 */
package new_read.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalrevan.yourworld.R;

import java.util.ArrayList;
import java.util.List;

import new_read.adapter.listener.OnRequestDataListener;

/**
 * RecyclerView adapter over a list of T with one layout per row; subclasses fill rows in
 * {@link #convert}. Once a {@link OnRequestDataListener} is set, a load-more footer follows the
 * data and asks for the next page when it comes into view.
 */
public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Footer view type, kept apart from the data types; a data type of the same value would be
     * bound as the footer.
     */
    private static final int VIEW_TYPE_LOAD_MORE = 0x10000;

    protected Context mContext;
    private List<T> mData;
    private OnRequestDataListener mRequestDataListener;
    /**
     * True from the footer's request until loadComplete or updateItems; while it is set, binding
     * the footer again asks for nothing.
     */
    private boolean mLoading;
    /**
     * Set by noMoreData and cleared only by updateItems.
     */
    private boolean mNoMoreData;

    public BaseQuickAdapter(Context context) {
        this(context, null);
    }

    public BaseQuickAdapter(Context context, List<T> data) {
        mContext = context;
        // A null list becomes an empty one; a given list is kept as is, not copied, so the
        // caller's later changes to it show up here.
        mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract int attachLayoutRes();

    /**
     * Called for data rows only, with the item at that position; the footer never reaches it.
     */
    protected abstract void convert(BaseViewHolder holder, T item);

    /** Layout of a data row of the given view type. */
    protected int getLayoutRes(int viewType) {
        return attachLayoutRes();
    }

    /** View type of the data row at position. */
    protected int getDataViewType(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits at index mData.size(), one past the last item; e.g. with 10 items,
        // positions 0 to 9 are data and 10 is the footer.
        if (mRequestDataListener != null && position == mData.size()) {
            return VIEW_TYPE_LOAD_MORE;
        }
        return getDataViewType(position);
    }

    @Override
    public int getItemCount() {
        return mData.size() + (mRequestDataListener != null ? 1 : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == VIEW_TYPE_LOAD_MORE ? R.layout.adapter_load_more : getLayoutRes(viewType);
        View view = LayoutInflater.from(mContext).inflate(layout, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == VIEW_TYPE_LOAD_MORE) {
            bindLoadMore((BaseViewHolder) holder);
        } else {
            convert((BaseViewHolder) holder, mData.get(position));
        }
    }

    private void bindLoadMore(BaseViewHolder holder) {
        // An empty list has no next page to ask for.
        boolean end = mNoMoreData || mData.isEmpty();
        holder.getView(R.id.adapter_load_more_progress).setVisibility(end ? View.GONE : View.VISIBLE);
        holder.setText(R.id.adapter_load_more_text, end ? "没有更多数据" : "正在加载...");
        // Already loading or at the end: show the state but request nothing, so repeated binds of
        // the footer do not stack requests.
        if (end || mLoading) {
            return;
        }
        mLoading = true;
        // Posted: the listener may change the adapter, which is not allowed during a bind.
        holder.itemView.post(new Runnable() {
            @Override
            public void run() {
                // Checked again because the listener may have been cleared before the posted task
                // runs.
                if (mRequestDataListener != null) {
                    mRequestDataListener.onLoadMore();
                }
            }
        });
    }

    public void setRequestDataListener(OnRequestDataListener listener) {
        boolean hadFooter = mRequestDataListener != null;
        mRequestDataListener = listener;
        // Only the change from no listener to a listener inserts the footer row; replacing one
        // listener with another leaves the row as it is.
        if (!hadFooter && listener != null) {
            notifyItemInserted(mData.size());
        }
    }

    /** The requested page has arrived (or failed); the footer may ask again. */
    public void loadComplete() {
        mLoading = false;
    }

    /** Shows "没有更多数据" in the footer and stops asking for pages. */
    public void noMoreData() {
        mNoMoreData = true;
        if (mRequestDataListener != null) {
            // The footer exists only with a listener, so only then is its row at mData.size()
            // rebound.
            notifyItemChanged(mData.size());
        }
    }

    /** Replaces all items; paging starts afresh. */
    public void updateItems(List<T> items) {
        // Copies the given list, so the caller's later changes are not seen; items must not be
        // null.
        mData = new ArrayList<>(items);
        mLoading = false;
        mNoMoreData = false;
        notifyDataSetChanged();
    }

    public void addItems(List<T> items) {
        int start = mData.size();
        mData.addAll(items);
        // The start is the old size, where the footer stood; e.g. 10 items plus 5 new inserts
        // positions 10 to 14 and moves the footer to 15.
        notifyItemRangeInserted(start, items.size());
        if (mRequestDataListener != null) {
            // Rebind the footer: if it is still on screen the next page is requested.
            notifyItemChanged(mData.size());
        }
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public List<T> getData() {
        return mData;
    }
}
