// Stand-in for Firebase Auth, written for this project: no one ever signs in; not the real library.
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** Always null: no one is signed in. */
    public FirebaseUser getCurrentUser() {
        return null;
    }

    /** Returns a task that has already failed. */
    public Task<AuthResult> signInAnonymously() {
        return new FailedTask<>();
    }

    /** A completed, unsuccessful task; each listener is called once on the main thread. */
    private static final class FailedTask<T> extends Task<T> {
        @Override
        public boolean isSuccessful() {
            return false;
        }

        @Override
        public Task<T> addOnCompleteListener(Activity activity, final OnCompleteListener<T> listener) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
            return this;
        }
    }
}
