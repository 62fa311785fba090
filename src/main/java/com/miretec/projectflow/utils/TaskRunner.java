package com.miretec.projectflow.utils;

import android.os.AsyncTask;

/**
 * Runs AsyncTasks in parallel on the shared pool, so one long task does not hold up the others.
 */
public class TaskRunner {

    @SuppressWarnings("unchecked")
    public static void execute(AsyncTask<?, ?, ?> task) {
        ((AsyncTask<Object, ?, ?>) task).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
