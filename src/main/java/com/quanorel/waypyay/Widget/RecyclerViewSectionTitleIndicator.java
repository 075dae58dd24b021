/*
 * Fast-scroll section indicator for String sections. Each setSection call shows the section string
 * as the indicator title and sets the indicator text to the system white color, using the context
 * saved by whichever constructor ran.
 */
package com.quanorel.waypyay.Widget;

import android.content.Context;
import android.util.AttributeSet;

import xyz.danoz.recyclerviewfastscroller.sectionindicator.title.SectionTitleIndicator;

public class RecyclerViewSectionTitleIndicator extends SectionTitleIndicator<String> {

    private Context mContext;
    public RecyclerViewSectionTitleIndicator(Context context) {
        super(context);
        this.mContext = context;
    }

    public RecyclerViewSectionTitleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public RecyclerViewSectionTitleIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }

    @Override
    public void setSection(String item) {
        setTitleText(item);

        setIndicatorTextColor(mContext.getResources().getColor(android.R.color.white));
    }
}
