/*
 * App bar behavior that adjusts nested flings before the base AppBarLayout.Behavior handles them.
 * onNestedPreScroll records whether the latest scroll moved down. onNestedFling uses that flag to
 * set the fling's sign and, for RecyclerView targets, the consumed flag.
 */
package com.quanorel.waypyay.Widget;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class FlingBeheaviour extends AppBarLayout.Behavior {

    private boolean scrollingDown;

    public FlingBeheaviour() {
        super();
    }

    public FlingBeheaviour(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target,
                                 float velocityX, float velocityY, boolean consumed) {

        // align the fling direction with the last pre-scroll direction
        if (velocityY > 0 && !scrollingDown || velocityY < 0 && scrollingDown) {
            // The sign follows the last pre-scroll, so a velocity of 500 after an upward
            // pre-scroll (dy below 0) becomes -500.
            velocityY = velocityY * -1;
        }
        if (target instanceof RecyclerView && velocityY < 0) {
            final RecyclerView recyclerView = (RecyclerView) target;
            final View firstChild = recyclerView.getChildAt(0);
            final int childAdapterPosition = recyclerView.getChildAdapterPosition(firstChild);
            // On an upward fling, the flag is true only when the first attached item's adapter
            // position is above 3; positions 0 to 3 give false.
            consumed = childAdapterPosition > 3;
        }
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target,
                                  int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        scrollingDown = dy > 0;
    }
}
