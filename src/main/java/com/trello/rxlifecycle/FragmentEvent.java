package com.trello.rxlifecycle;

/**
 * Lifecycle events of a fragment, as RxLifecycle maps them.
 */
public enum FragmentEvent {

    ATTACH,
    CREATE,
    CREATE_VIEW,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY_VIEW,
    DESTROY,
    DETACH

}
