/*
 * ScrollView that forwards every scroll-position change to one optional listener, after the base
 * class has handled it. A listener set with setScrollChangeListener replaces the previous one, and
 * null turns forwarding off.
 */
package com.quanorel.waypyay.Widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {

    private ScrollListener scrollListener ;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {

        super.onScrollChanged(l, t, oldl, oldt);

        if(scrollListener != null){
            scrollListener.notifyScrollChanged(l, t, oldl, oldt) ;
        }

    }

    public void setScrollChangeListener(ScrollListener scrollListener){
        this.scrollListener = scrollListener ;
    }

    public interface ScrollListener{
        /**
         * l and t are the new horizontal and vertical scroll offsets; oldl and oldt are the
         * offsets before this change.
         */
        void notifyScrollChanged(int l, int t, int oldl, int oldt) ;
    }


}
