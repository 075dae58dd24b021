/*
 * Wraps another RecyclerView adapter and forwards view creation, binding, counts, view types, item
 * ids and view lifecycle callbacks to it, so a subclass can override a few methods and add rows of
 * its own around the wrapped list. The constructor registers an observer on the wrapped adapter
 * that re-sends each change it reports from this adapter. A RecyclerView attached to the wrapper
 * therefore sees wrapped data updates. The wrapped adapter is fixed at construction and exposed
 * through getWrappedAdapter.
 */
package com.quanorel.waypyay.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public class DelegatingAdapter extends RecyclerView.Adapter {
    /**
     * Fixed at construction; every forwarded call and the change relay use this same adapter.
     */
    private final RecyclerView.Adapter wrapped;

    public DelegatingAdapter(RecyclerView.Adapter wrapped) {
        this.wrapped = wrapped;
        // The relay repeats each change the wrapped adapter reports as the same change on this
        // adapter, so the RecyclerView observing this adapter sees wrapped data updates; without
        // it the list would refresh only when this adapter is notified directly.
        wrapped.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyItemMoved(fromPosition, toPosition);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Subclasses that add their own rows handle their view types first and pass the remaining
        // ones here.
        return wrapped.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        wrapped.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // Subclasses add their extra rows on top of this count; the footer adapter adds one while
        // its footer is shown.
        return wrapped.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return wrapped.getItemViewType(position);
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        // The list reads this adapter's flag; the ids come from the wrapped adapter's getItemId.
        super.setHasStableIds(hasStableIds);
    }

    @Override
    public long getItemId(int position) {
        return wrapped.getItemId(position);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        wrapped.onViewRecycled(holder);
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        return wrapped.onFailedToRecycleView(holder);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        wrapped.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        wrapped.onViewDetachedFromWindow(holder);
    }

    /**
     * Observers attached to this adapter stay on it. They receive the wrapped adapter's
     * notifications through the relay above, and those that subclasses send for their own rows.
     */
    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        wrapped.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        wrapped.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * Lets subclasses read the wrapped adapter's own item count and send notifications through it.
     */
    public RecyclerView.Adapter getWrappedAdapter() {
        return wrapped;
    }
}
