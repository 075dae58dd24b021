package com.trello.rxlifecycle;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

import com.trello.rxlifecycle.util.Checks;

import rx.functions.Func1;
import rx.functions.Func2;

/**
 * Static methods used for binding a lifecycle to an Rx stream.
 *
 */
public class RxLifecycle {

    /**
     * Binds the given source to a fragment lifecycle.
     * <p>
     * The source stops emitting items once the lifecycle emits the event corresponding to its
     * first event. If the lifecycle is already outside of its bounds, the binding ends as soon
     * as that first event arrives.
     *
     * @param lifecycle the sequence of fragment events
     *
     * @return the source sequence transformer to apply
     */
    @CheckResult @NonNull
    public static <T> rx.Observable.Transformer<T, T> bindToLifecycle(
            @NonNull rx.Observable<FragmentEvent> lifecycle) {
        // Uses FRAGMENT_EVENTS, so binding after DETACH ends at the first event instead of
        // throwing to the caller.
        return bind(lifecycle, FRAGMENT_EVENTS);
    }

    /**
     * Binds the given source to a lifecycle.
     * <p>
     * The source stops emitting items once the lifecycle emits the event corresponding to its
     * first event. If the lifecycle is already outside of its bounds, the binding ends as soon
     * as that first event arrives.
     *
     * @param lifecycle the sequence of lifecycle events
     * @param correspondingEvents maps a lifecycle event to the event that ends the binding
     *
     * @return the source sequence transformer to apply
     */
    @CheckResult @NonNull
    public static <T, R> rx.Observable.Transformer<T, T> bind(
            @NonNull rx.Observable<R> lifecycle, @NonNull final Func1<R, R> correspondingEvents) {
        // Null arguments fail here, at bind time, with a NullPointerException naming the argument.
        Checks.checkNotNull(lifecycle, "lifecycle == null");
        Checks.checkNotNull(correspondingEvents, "correspondingEvents == null");

        final rx.Observable<R> lifecycleObservable = lifecycle
                .share();

        return new rx.Observable.Transformer<T, T>() {
            @Override
            public rx.Observable<T> call(rx.Observable<T> source) {
                // Per the class contract, the source stops once the lifecycle reaches the end
                // event mapped from its first event.
                return source
                        .takeUntil(rx.Observable
                                .combineLatest(lifecycleObservable
                                                .take(1)
                                                .map(correspondingEvents),
                                        lifecycleObservable.skip(1),
                                        new Func2<R, R, Boolean>() {
                                            @Override
                                            public Boolean call(R endEvent, R newEvent) {
                                                // True only when the two events are equal. Enum
                                                // constants compare by identity, so
                                                // ActivityEvent.STOP never equals
                                                // FragmentEvent.STOP.
                                                return newEvent.equals(endEvent);
                                            }
                                        })
                                .onErrorReturn(SHOULD_COMPLETE)
                                .takeFirst(IDENTITY)
                        );
            }
        };
    }

    /**
     * An OutsideLifecycleException thrown by a mapping yields true, so the binding completes. Any
     * other throwable is handed to Exceptions.propagate and yields false.
     */
    private static final Func1<Throwable, Boolean> SHOULD_COMPLETE =
            new Func1<Throwable, Boolean>() {
                @Override
                public Boolean call(Throwable throwable) {
                    if (throwable instanceof OutsideLifecycleException) {
                        return true;
                    } else {
                        rx.exceptions.Exceptions.propagate(throwable);
                        return false;
                    }
                }
            };

    /**
     * Passes each boolean through unchanged.
     */
    private static final Func1<Boolean, Boolean> IDENTITY =
            new Func1<Boolean, Boolean>() {
                @Override
                public Boolean call(Boolean value) {
                    return value;
                }
            };

    /**
     * Maps each activity event to the event that ends a binding begun at it. A binding made after
     * PAUSE ends at STOP, and one made after STOP ends at DESTROY.
     */
    private static final Func1<ActivityEvent, ActivityEvent> ACTIVITY_EVENTS =
            new Func1<ActivityEvent, ActivityEvent>() {
                @Override
                public ActivityEvent call(ActivityEvent event) {
                    switch (event) {
                        case CREATE:
                            return ActivityEvent.DESTROY;
                        case START:
                            return ActivityEvent.STOP;
                        case RESUME:
                            return ActivityEvent.PAUSE;
                        case PAUSE:
                            return ActivityEvent.STOP;
                        case STOP:
                            return ActivityEvent.DESTROY;
                        // DESTROY has no later event, so a binding made here is outside the
                        // lifecycle.
                        case DESTROY:
                            throw new OutsideLifecycleException("Cannot bind to Activity lifecycle when " +
                                    "outside of it.");
                        // Any constant not listed fails loudly rather than never ending.
                        default:
                            throw new UnsupportedOperationException("Binding to " + event +
                                    " not yet implemented");
                    }
                }
            };

    /**
     * View-scoped events end at DESTROY_VIEW, CREATE at DESTROY and ATTACH at DETACH. Each later
     * event ends at the next closing event.
     */
    private static final Func1<FragmentEvent, FragmentEvent> FRAGMENT_EVENTS =
            new Func1<FragmentEvent, FragmentEvent>() {
                @Override
                public FragmentEvent call(FragmentEvent event) {
                    switch (event) {
                        case ATTACH:
                            return FragmentEvent.DETACH;
                        case CREATE:
                            return FragmentEvent.DESTROY;
                        case CREATE_VIEW:
                            return FragmentEvent.DESTROY_VIEW;
                        case START:
                            return FragmentEvent.STOP;
                        case RESUME:
                            return FragmentEvent.PAUSE;
                        case PAUSE:
                            return FragmentEvent.STOP;
                        case STOP:
                            return FragmentEvent.DESTROY_VIEW;
                        case DESTROY_VIEW:
                            return FragmentEvent.DESTROY;
                        case DESTROY:
                            return FragmentEvent.DETACH;
                        // DETACH is the last fragment event, so no end event exists.
                        case DETACH:
                            throw new OutsideLifecycleException("Cannot bind to Fragment lifecycle when " +
                                    "outside of it.");
                        default:
                            throw new UnsupportedOperationException("Binding to " + event +
                                    " not yet implemented");
                    }
                }
            };

}
