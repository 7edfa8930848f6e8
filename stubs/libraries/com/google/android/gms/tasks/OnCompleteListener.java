// Stand-in for play-services-tasks' OnCompleteListener: Google Play services can't run here (see Task).
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
