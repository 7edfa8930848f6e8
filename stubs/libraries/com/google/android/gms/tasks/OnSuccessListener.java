// Stand-in for play-services-tasks' OnSuccessListener: Google Play services can't run here (see Task).
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
