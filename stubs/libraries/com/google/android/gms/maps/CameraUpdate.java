// Stand-in for play-services-maps' CameraUpdate: no Play services renderer exists here. The move it makes, applied by
// the stand-in GoogleMap to its camera.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import java.util.function.UnaryOperator;

public final class CameraUpdate {
    final UnaryOperator<CameraPosition> move;

    CameraUpdate(UnaryOperator<CameraPosition> move) {
        this.move = move;
    }
}
