package com.trello.rxlifecycle;

import android.support.annotation.Nullable;

/**
 * Indicates that a lifecycle event has no corresponding end event because the lifecycle is
 * already outside of its bounds, e.g. {@link ActivityEvent#DESTROY}.
 */
public class OutsideLifecycleException extends IllegalStateException {
    /**
     * Thrown by the event mappings in RxLifecycle; the binding completes on it rather than
     * reporting an error.
     */
    public OutsideLifecycleException(@Nullable String detailMessage) {
        super(detailMessage);
    }
}
