/*
 * Checks RxLifecycle binding on an RxFragment hosted in a Robolectric FragmentActivity.
 * hostFragment adds the fragment so it is attached before any binding. bind subscribes a
 * never-ending Observable through bindToLifecycle, so the subscriber completes only when the
 * binding ends it. The tests drive the activity through its lifecycle and check when each binding
 * completes, what happens when binding after detach, and the null-argument checks.
 */
package com.trello.rxlifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.support.v4.app.FragmentActivity;

import com.trello.rxlifecycle.components.support.RxFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import rx.Observable;
import rx.observers.TestSubscriber;
import rx.subjects.BehaviorSubject;

@RunWith(RobolectricTestRunner.class)
public class RxLifecycleTest {

    /** Hosts a new RxFragment in a created FragmentActivity. */
    private RxFragment hostFragment(ActivityController<FragmentActivity> controller) {
        RxFragment fragment = new RxFragment();
        // commitNow adds the fragment synchronously, so it follows the activity's lifecycle events
        // from here on.
        controller.get().getSupportFragmentManager().beginTransaction().add(fragment, "rx").commitNow();
        return fragment;
    }

    private TestSubscriber<Object> bind(RxFragment fragment) {
        TestSubscriber<Object> subscriber = new TestSubscriber<>();
        // Observable.never emits nothing and never ends by itself, so any completion can only come
        // from the lifecycle binding.
        Observable.never().compose(fragment.bindToLifecycle()).subscribe(subscriber);
        return subscriber;
    }

    @Test
    public void bindingEndsAtTheEventClosingTheStepItWasMadeIn() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).create();
        RxFragment fragment = hostFragment(controller);
        TestSubscriber<Object> sinceCreate = bind(fragment);

        controller.start().resume();
        TestSubscriber<Object> sinceResume = bind(fragment);
        sinceCreate.assertNotCompleted();
        sinceResume.assertNotCompleted();

        // A binding made after resume ends at pause, while one made right after create lasts
        // through pause and stop and ends only at destroy.
        controller.pause();
        sinceResume.assertCompleted();
        sinceCreate.assertNotCompleted();

        controller.stop();
        sinceCreate.assertNotCompleted();
        controller.destroy();
        sinceCreate.assertCompleted();
        sinceCreate.assertNoErrors();
        sinceResume.assertNoErrors();
    }

    @Test
    public void bindingAfterDetachCompletesAtOnce() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).create();
        RxFragment fragment = hostFragment(controller);
        // The fragment is taken through its whole lifecycle before binding.
        controller.start().resume().pause().stop().destroy();

        TestSubscriber<Object> late = bind(fragment);
        // A binding made after the fragment is destroyed completes at once, with no error.
        late.assertCompleted();
        late.assertNoErrors();

        // The same through the copy directly: DETACH maps to OutsideLifecycleException, which
        // completes the binding instead of reaching the subscriber as an error.
        TestSubscriber<Object> direct = new TestSubscriber<>();
        Observable.never().compose(RxLifecycle.bindToLifecycle(BehaviorSubject.create(FragmentEvent.DETACH)))
                .subscribe(direct);
        direct.assertCompleted();
        direct.assertNoErrors();
    }

    @Test
    public void bindWithNullLifecycleThrows() {
        try {
            // Both entry points reject a null argument with a NullPointerException whose message
            // names that argument.
            RxLifecycle.bindToLifecycle(null);
            fail();
        } catch (NullPointerException e) {
            assertEquals("lifecycle == null", e.getMessage());
        }
        try {
            RxLifecycle.bind(BehaviorSubject.create(FragmentEvent.CREATE), null);
            fail();
        } catch (NullPointerException e) {
            assertEquals("correspondingEvents == null", e.getMessage());
        }
    }
}
