package cn.nordalix.photo.ui.activity;

import androidx.camera.core.impl.d1_2;

import java.util.List;

import t.f_2;
import t.g_2;

/**
 * Forwards each candidate camera list to CameraActivity3.filterByPrimaryCamera for the activity
 * given at construction.
 */
public final class CameraFilterA implements g_2 {
    public final CameraActivity3 activity;

    public CameraFilterA(CameraActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public final List a(List list) {
        return CameraActivity3.filterByPrimaryCamera(this.activity, list);
    }

    @Override
    public d1_2 getIdentifier() {
        return f_2.a(this);
    }
}
