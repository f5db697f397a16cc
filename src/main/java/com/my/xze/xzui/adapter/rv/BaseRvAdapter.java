/*
 * RecyclerView adapter over a list of T: subclasses name a row layout per view type and fill a
 * row from its item. Row taps, row long presses and taps on child views (by id) go to the
 * listeners, which receive the RecyclerView, the view and the adapter position.
 */
package com.my.xze.xzui.adapter.rv;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRvAdapter<T> extends RecyclerView.Adapter<BaseRvAdapter.ViewHolder> {
    protected final Context mContext;
    /**
     * Never null, because setData swaps in an empty list for null; otherwise it is the caller's
     * list itself, so getData, addItem and removeItem all read and change that same list.
     */
    private List<T> mData = new ArrayList<>();
    /**
     * Set when the adapter is attached and passed to every listener; it stays null until then.
     */
    private RecyclerView mRecyclerView;
    private OnItemClickListener mItemClickListener;
    private OnItemLongClickListener mItemLongClickListener;
    /**
     * Child listeners keyed by view id; put replaces an earlier listener for the same id. They are
     * wired in onCreateViewHolder, so only rows created after addOnChildClickListener get them.
     */
    private final SparseArray<OnChildClickListener> mChildClickListeners = new SparseArray<>();

    public BaseRvAdapter(Context context) {
        mContext = context;
    }

    /**
     * The row layout for a view type.
     */
    protected abstract int getLayoutId(int viewType);

    /**
     * Fills one row from its item.
     */
    protected abstract void onBind(@NonNull ViewHolder holder, T item, int position);

    public void setData(List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public void addItem(T item) {
        mData.add(item);
        // Appends at the end and reports that index: with 3 items the new one lands at index 3 and
        // the size becomes 4.
        notifyItemInserted(mData.size() - 1);
    }

    public void removeItem(T item) {
        // indexOf compares with equals, so only the first matching item is removed, and an item
        // not in the list changes nothing.
        int index = mData.indexOf(item);
        if (index >= 0) {
            mData.remove(index);
            notifyItemRemoved(index);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mItemLongClickListener = listener;
    }

    public void addOnChildClickListener(int id, OnChildClickListener listener) {
        mChildClickListeners.put(id, listener);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false);
        ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(v -> {
            // The position is read at tap time because a holder is reused for other positions;
            // NO_POSITION means the row has no current place in the data, so the tap is dropped.
            int position = holder.getBindingAdapterPosition();
            if (mItemClickListener != null && position != RecyclerView.NO_POSITION) {
                mItemClickListener.onItemClick(mRecyclerView, v, position);
            }
        });
        view.setOnLongClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            // Returns false, leaving the long press unconsumed, when there is no listener or no
            // position; otherwise the listener's answer decides.
            return mItemLongClickListener != null && position != RecyclerView.NO_POSITION
                    && mItemLongClickListener.onItemLongClick(mRecyclerView, v, position);
        });
        for (int i = 0; i < mChildClickListeners.size(); i++) {
            OnChildClickListener listener = mChildClickListeners.valueAt(i);
            // A row whose layout lacks the id is skipped, so one set of child listeners can serve
            // several view types.
            View child = view.findViewById(mChildClickListeners.keyAt(i));
            if (child != null) {
                child.setOnClickListener(v -> {
                    int position = holder.getBindingAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onChildClick(mRecyclerView, v, position);
                    }
                });
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Looks the item up by the bound position and hands item and position to the subclass.
        onBind(holder, mData.get(position), position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * The return type is taken from the assignment, so callers need no cast; a mismatched type
         * fails with ClassCastException at the call site.
         */
        public <V extends View> V findView(int id) {
            return itemView.findViewById(id);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(RecyclerView recyclerView, View view, int position);
    }

    public interface OnChildClickListener {
        void onChildClick(RecyclerView recyclerView, View view, int position);
    }
}
