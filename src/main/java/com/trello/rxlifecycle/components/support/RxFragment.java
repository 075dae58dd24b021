/*
 * Turns each support-fragment lifecycle callback into a FragmentEvent pushed into one
 * BehaviorSubject. bindToLifecycle hands that subject to RxLifecycle, so a stream can be ended at
 * the event that matches the point where it was bound. Opening callbacks emit after the superclass
 * call and closing callbacks emit before it. A bound stream is therefore stopped while the
 * fragment is still in the state it is leaving.
 */
package com.trello.rxlifecycle.components.support;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.trello.rxlifecycle.FragmentEvent;
import com.trello.rxlifecycle.RxLifecycle;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * A support Fragment that publishes its lifecycle events, so that a stream can be bound to them.
 */
public class RxFragment extends Fragment {

    /**
     * A BehaviorSubject replays its latest event to each new subscriber, so a stream bound after
     * onResume still learns that the fragment is resumed and can work out its closing event.
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    /**
     * Ends the source at the event that closes the lifecycle step it is bound in (see
     * {@link RxLifecycle#bindToLifecycle}).
     */
    @CheckResult @NonNull
    public final <T> Observable.Transformer<T, T> bindToLifecycle() {
        // Each call builds a new transformer over the same subject, so every bound stream follows
        // the same single event sequence.
        return RxLifecycle.bindToLifecycle(lifecycleSubject);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Emitted from onViewCreated rather than onCreateView, so CREATE_VIEW arrives only once
        // the view exists; streams bound to it end at DESTROY_VIEW.
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onPause() {
        // Sent before super.onPause so that streams bound in onResume end while the fragment is
        // still resumed.
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // DETACH is the last event the subject receives; nothing follows it for this fragment
        // instance.
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }
}
