/*
 * Keeps its own item list and counts the rows from it. onBindViewHolder hands each position to the
 * holder's bind, which wires whichever click listeners BaseAdapter holds at that moment and then
 * calls the subclass's onBindView. Holders inflate their layout against the attached RecyclerView,
 * or a temporary FrameLayout before attachment, so the root's layout params survive inflation.
 * Clicks read the holder's current adapter position when they happen, so a row shifted by inserts
 * or removals reports its new index.
 */
package com.dornenex.mvpbase.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list of items; each row is an {@link AppViewHolder} that binds the item at its
 * position. The list may be set to null, which shows no rows.
 */
public abstract class AppAdapter<T> extends BaseAdapter<AppAdapter<T>.AppViewHolder> {

    /**
     * May be null after setData(null); the counting, bulk add, clear and addItem paths treat null
     * as no rows. getItem, setItem and removeItem expect an index within the list.
     */
    private List<T> mData = new ArrayList<>();

    public AppAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return getCount();
    }

    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    /** The items, in row order. */
    public List<T> getData() {
        return mData;
    }

    public void setData(List<T> data) {
        // Copies the caller's list, so later changes to it do not change the rows; null stays
        // null.
        mData = data == null ? null : new ArrayList<>(data);
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        if (data == null || data.isEmpty()) return;
        if (mData == null) mData = new ArrayList<>();
        // Example: with 3 rows, adding 2 puts them at positions 3 and 4 and reports an insertion
        // of 2 starting at 3.
        int start = mData.size();
        mData.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    public void clearData() {
        // A null list stays null; the rows are still refreshed.
        if (mData != null) mData.clear();
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public void setItem(int position, T item) {
        mData.set(position, item);
        notifyItemChanged(position);
    }

    public void addItem(T item) {
        if (mData == null) mData = new ArrayList<>();
        mData.add(item);
        // The new item is always last, so the inserted position is size minus one.
        notifyItemInserted(mData.size() - 1);
    }

    public void removeItem(int position) {
        mData.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void onBindViewHolder(@NonNull AppViewHolder holder, int position) {
        holder.bind(position);
    }

    /**
     * A row: built from its layout and bound to the item at a position by {@link #onBindView}.
     */
    public abstract class AppViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {

        public AppViewHolder(View itemView) {
            super(itemView);
        }

        public AppViewHolder(@LayoutRes int id) {
            // Inflating with a parent but without attaching gives the root its layout params from
            // the XML. This constructor needs the enclosing adapter's context, so holders are
            // built only inside their adapter.
            this(LayoutInflater.from(getContext()).inflate(id,
                    getRecyclerView() != null ? getRecyclerView() : new FrameLayout(getContext()), false));
        }

        public abstract void onBindView(int position);

        public View getItemView() {
            return itemView;
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V findViewById(@IdRes int id) {
            return (V) itemView.findViewById(id);
        }

        /** The position in the adapter, or -1 while it has none. */
        public int getViewHolderPosition() {
            return getBindingAdapterPosition();
        }

        void bind(int position) {
            // Listeners are attached only if registered when the row is bound; a row bound before
            // registration gets them at its next bind.
            if (getItemClickListener() != null) itemView.setOnClickListener(this);
            if (getItemLongClickListener() != null) itemView.setOnLongClickListener(this);
            for (int i = 0; i < getChildClickListeners().size(); i++) {
                // Child ids come from the registered child listeners; ids missing from this row's
                // layout are skipped.
                View child = findViewById(getChildClickListeners().keyAt(i));
                if (child != null) child.setOnClickListener(this);
            }
            onBindView(position);
        }

        @Override
        public void onClick(View view) {
            int position = getViewHolderPosition();
            // Clicks that land while the row has no position, such as during removal, are dropped.
            if (position == RecyclerView.NO_POSITION) return;
            if (view == itemView) {
                if (getItemClickListener() != null) getItemClickListener().onItemClick(getRecyclerView(), view, position);
            } else {
                // A child click is routed by the clicked view's id to the listener stored for that
                // id.
                OnChildClickListener listener = getChildClickListeners().get(view.getId());
                if (listener != null) listener.onChildClick(getRecyclerView(), view, position);
            }
        }

        @Override
        public boolean onLongClick(View view) {
            int position = getViewHolderPosition();
            // False when there is no position, no listener, or the listener declines, so the long
            // press is then not consumed.
            return position != RecyclerView.NO_POSITION && getItemLongClickListener() != null
                    && getItemLongClickListener().onItemLongClick(getRecyclerView(), view, position);
        }
    }
}
