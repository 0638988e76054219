/*
 * Routes activity results to per-request callbacks instead of onActivityResult. The constructor
 * finds or adds one view-less fragment for the activity under a fixed tag. startForResult stores
 * the callback under a fresh request code and starts the screen from that fragment. When the
 * result arrives, the fragment looks the code up and calls the callback once.
 */
package com.cytarel.core.app.app;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;

/**
 * Starts a screen for a result and hands the result to a callback instead of onActivityResult,
 * through a fragment without a view added to the activity.
 */
public class ActResultRequest {
    private static final String TAG = "ActResultRequest";
    private final OnActResultFragment fragment;

    public interface Callback {
        void onActivityResult(int resultCode, Intent data);
    }

    public ActResultRequest(FragmentActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        // Reusing the fragment found by tag keeps one fragment, and one code counter, per
        // activity, however many requests are built for it.
        OnActResultFragment f = (OnActResultFragment) fm.findFragmentByTag(TAG);
        if (f == null) {
            f = new OnActResultFragment();
            fm.beginTransaction().add(f, TAG).commitAllowingStateLoss();
            // Runs the add at once, so the fragment is attached before startForResult calls
            // startActivityForResult on it.
            fm.executePendingTransactions();
        }
        fragment = f;
    }

    public void startForResult(Intent intent, Callback callback) {
        fragment.startForResult(intent, callback);
    }

    public static class OnActResultFragment extends Fragment {
        private final SparseArray<Callback> callbacks = new SparseArray<>();
        private int nextCode = 1;

        void startForResult(Intent intent, Callback callback) {
            // Codes count up from 1 per fragment, so callbacks waiting at the same time never
            // share a code.
            int code = nextCode++;
            callbacks.put(code, callback);
            startActivityForResult(intent, code);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            Callback callback = callbacks.get(requestCode);
            // The callback is removed before it is called, so each one runs at most once; an
            // unknown code finds null and is ignored.
            callbacks.remove(requestCode);
            if (callback != null) {
                callback.onActivityResult(resultCode, data);
            }
        }
    }
}
