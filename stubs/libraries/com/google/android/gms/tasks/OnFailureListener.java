// Stand-in for play-services-tasks' OnFailureListener: Google Play services can't run here (see Task).
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
