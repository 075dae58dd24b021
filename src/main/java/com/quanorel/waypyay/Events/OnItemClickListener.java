/*
 * Callback that receives a clicked item's position and its view.
 */
package com.quanorel.waypyay.Events;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(int position, View v);
}
