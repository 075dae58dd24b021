package com.trello.rxlifecycle;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

import com.trello.rxlifecycle.util.Checks;

import e.c.e_2;
import e.c.f;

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
    public static <T> e.a_2.e_2<T, T> bindToLifecycle(
            @NonNull e.a_2<FragmentEvent> lifecycle) {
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
    public static <T, R> e.a_2.e_2<T, T> bind(
            @NonNull e.a_2<R> lifecycle, @NonNull final e_2<R, R> correspondingEvents) {
        // Null arguments fail here, at bind time, with a NullPointerException naming the argument.
        Checks.checkNotNull(lifecycle, "lifecycle == null");
        Checks.checkNotNull(correspondingEvents, "correspondingEvents == null");

        final e.a_2<R> lifecycleObservable = lifecycle
                .wj();

        return new e.a_2.e_2<T, T>() {
            @Override
            public e.a_2<T> ab(e.a_2<T> source) {
                // Per the class contract, the source stops once the lifecycle reaches the end
                // event mapped from its first event.
                return source
                        .e(e.a_2
                                .a(lifecycleObservable
                                                .cZ(1)
                                                .c(correspondingEvents),
                                        lifecycleObservable.cY(1),
                                        new f<R, R, Boolean>() {
                                            @Override
                                            public Boolean g(R lastEvent, R newEvent) {
                                                // True only when the two events are equal. Enum
                                                // constants compare by identity, so
                                                // ActivityEvent.STOP never equals
                                                // FragmentEvent.STOP.
                                                return newEvent.equals(lastEvent);
                                            }
                                        })
                                .d(SHOULD_COMPLETE)
                                .e(IDENTITY)
                        );
            }
        };
    }

    /**
     * An OutsideLifecycleException thrown by a mapping yields true, so the binding completes. Any
     * other throwable is handed to e.b.b_2.q and yields false.
     */
    private static final e_2<Throwable, Boolean> SHOULD_COMPLETE =
            new e_2<Throwable, Boolean>() {
                @Override
                public Boolean ab(Throwable throwable) {
                    if (throwable instanceof OutsideLifecycleException) {
                        return true;
                    } else {
                        e.b.b_2.q(throwable);
                        return false;
                    }
                }
            };

    /**
     * Passes each boolean through unchanged.
     */
    private static final e_2<Boolean, Boolean> IDENTITY =
            new e_2<Boolean, Boolean>() {
                @Override
                public Boolean ab(Boolean value) {
                    return value;
                }
            };

    /**
     * Maps each activity event to the event that ends a binding begun at it. A binding made after
     * PAUSE ends at STOP, and one made after STOP ends at DESTROY.
     */
    private static final e_2<ActivityEvent, ActivityEvent> ACTIVITY_EVENTS =
            new e_2<ActivityEvent, ActivityEvent>() {
                @Override
                public ActivityEvent ab(ActivityEvent event) {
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
    private static final e_2<FragmentEvent, FragmentEvent> FRAGMENT_EVENTS =
            new e_2<FragmentEvent, FragmentEvent>() {
                @Override
                public FragmentEvent ab(FragmentEvent event) {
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
