/*
 * Runs o() through the FutureTask S and delivers its result to onPostExecute on the main looper.
 * The constructor wires a main-looper handler, a callable that sets thread priority T and calls
 * o(), and the FutureTask whose done() posts message 1 with the result. S must be run by the
 * caller, for example on an executor. Q moves from b.Z to b.ab once onPostExecute returns.
 */
package com.sina.weibo.sdk.b;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public abstract class c<Params, Progress, Result> {
    Params[] U;
    /**
     * Task state, b.Z at construction and b.ab after delivery; being volatile, the main thread's
     * write is visible to other threads.
     */
    volatile int Q;
    /**
     * Passed to Process.setThreadPriority on the thread that runs the callable; larger values mean
     * lower priority on Android.
     */
    int T;
    Handler x;
    final d<Params, Result> R;
    public final FutureTask<Result> S;

    public static final class b {
        public static final int Z = 1;
        public static final int aa = 2;
        public static final int ab = 3;
        private static final int[] ac = { Z, aa, ab };
        /**
         * Returns a copy so callers cannot change the shared table.
         */
        public static int[] p() {
            return ac.clone();
        }
        protected b() {
        }
    }

    /**
     * Pairs the task with its result array for the handler message; the result is Y[0].
     */
    private static final class a<Data> {
        final c X;
        final Data[] Y;

        a(c task, Data... data) {
            X = task;
            Y = data;
        }
    }

    public c() {
        this.Q = b.Z;
        this.T = 5;
        Handler handler = new Handler(Looper.getMainLooper()) {
            // Delivers a finished result on the main thread.
            @Override
            public final void handleMessage(Message msg) {
                a result = (a) msg.obj;
                if (msg.what == 1) {
                    result.X.onPostExecute(result.Y[0]);
                    result.X.Q = b.ab;
                    msg.obj = null;
                }
            }
        };
        this.x = handler;
        d<Params, Result> workerCallable = new d<Params, Result>() {
            @Override
            public final Result call() {
                android.os.Process.setThreadPriority(T);
                return o();
            }
        };
        this.R = workerCallable;
        this.S = new FutureTask<Result>(R) {
            @Override
            protected final void done() {
                // A cancelled task posts nothing, so onPostExecute is not called and Q stays
                // unchanged.
                if (!isCancelled()) {
                    try {
                        Message message = handler.obtainMessage(1, new a(c.this, get()));
                        handler.sendMessage(message);
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag that get() cleared.
                        Thread.currentThread().interrupt();
                    } catch (ExecutionException e) {
                        // An exception thrown by o() surfaces here as a RuntimeException on the
                        // thread that ran S.
                        throw new RuntimeException("An error occured while executing Task = " + this, e.getCause());
                    }
                }
            }
        };
    }

    protected abstract Result o();

    protected void onPostExecute(Result result) {
    }

    private static abstract class d<Params, Result> implements Callable<Result> {
        Params[] ad;
        int priority;

        private d() {
            // Default priority of 10, which c_2 copies from its callable.
            this.priority = 10;
        }
    }

    private abstract class c_2 extends FutureTask<Result> implements Comparable<Object> {
        int priority;

        public c_2(d callable) {
            super(callable);
            this.priority = callable.priority;
        }
    }
}
