/*
 * CameraX CameraFilter that hands the candidate camera list to
 * CameraActivity3.filterByPrimaryCamera together with the stored activity. It takes its identifier
 * from the interface default.
 */
package cn.nordalix.photo.ui.activity;

import androidx.camera.core.CameraFilter;
import androidx.camera.core.impl.Identifier;

import java.util.List;

public final class CameraFilterA implements CameraFilter {
    public final CameraActivity3 activity;

    public CameraFilterA(CameraActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public final List filter(List list) {
        return CameraActivity3.filterByPrimaryCamera(this.activity, list);
    }

    @Override
    public Identifier getIdentifier() {
        return CameraFilter.super.getIdentifier();
    }
}
