// Stand-in for play-services-tasks' OnCanceledListener: Google Play services can't run here (see Task).
package com.google.android.gms.tasks;

public interface OnCanceledListener {
    void onCanceled();
}
