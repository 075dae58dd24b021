/*
 * Adds a single loading row after the wrapped adapter's items and asks the listener for more data
 * when that row is bound, which happens as the list brings it into view. footerVisible decides
 * whether the extra row exists. loadRequested limits onLoadMore to one call until setFooterVisible
 * is called again, which clears the flag and refreshes the list. The short constructor uses the
 * item_loading layout and starts with the footer shown.
 */
package com.quanorel.waypyay.Adapters;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanorel.waypyay.R;

import java.util.concurrent.atomic.AtomicBoolean;

public class LoadingFooterAdapter extends DelegatingAdapter {

    private final Context                 context;
    private OnLoadMoreListener   listener;
    private final int                     layoutRes;
    private AtomicBoolean footerVisible;
    /**
     * Set when the footer is bound and onLoadMore is called; cleared only by setFooterVisible.
     */
    private AtomicBoolean loadRequested;

    public LoadingFooterAdapter(Context context, RecyclerView.Adapter wrapped, OnLoadMoreListener listener, @LayoutRes int layoutRes,
                                boolean initialVisible) {
        super(wrapped);
        this.context = context;
        this.listener = listener;
        this.layoutRes = layoutRes;
        this.footerVisible = new AtomicBoolean(initialVisible);
        this.loadRequested = new AtomicBoolean(false);
    }

    public LoadingFooterAdapter(Context context, RecyclerView.Adapter wrapped, OnLoadMoreListener listener) {
        this(context, wrapped, listener, R.layout.item_loading, true);

    }

    public void setFooterVisible(boolean loadingVisible) {
        // Clearing first lets the next footer bind request another page after each call, whether
        // the footer is shown or hidden.
        loadRequested.set(false);
        updateFooterVisible(loadingVisible);
    }

    private void updateFooterVisible(boolean isVisible) {
        footerVisible.set(isVisible);
        // Notifying through the wrapped adapter reaches observers registered on this adapter,
        // through the relay that DelegatingAdapter registers on the wrapped one.
        getWrappedAdapter().notifyDataSetChanged();
    }

    private View inflateFooter(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(layoutRes, parent, false);
    }

    @Override
    public int getItemCount() {
        // With 10 wrapped items and the footer shown this returns 11, and position 10 is the
        // footer.
        return super.getItemCount() + (footerVisible.get() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // The position right after the wrapped items is the loading footer
        return position == getWrappedAdapter().getItemCount() ? 999 : super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // 999 is the footer's view type; if the wrapped adapter used 999 for its own rows, they
        // would be inflated as footers.
        if (viewType == 999) {
            View footer = inflateFooter(parent);
            footer.setX(parent.getX() / 2);
            footer.setY(parent.getY() / 2);
            return new LoadingViewHolder(footer);

        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 999) {
            if (!loadRequested.get()) {
                // The flag is set before the listener runs, so a listener that calls
                // setFooterVisible straight away leaves it cleared rather than having it set
                // afterwards.
                loadRequested.set(true);
                listener.onLoadMore();
            }
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnLoadMoreListener {

        void onLoadMore();
    }
}
