package com.trello.rxlifecycle;

/**
 * Lifecycle events of an activity, as RxLifecycle maps them.
 */
public enum ActivityEvent {

    CREATE,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY

}
