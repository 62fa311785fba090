/*
 * RxJava completion callback that only writes an info line under the Contact tag.
 */
package com.miretec.projectflow.utils;

import android.util.Log;

final class CompleteLogAction implements rx.functions.Action0 {
    @Override
    public void call() {
        Log.i("Contact", "OnComplete");
    }
}
