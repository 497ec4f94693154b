package app.camera;

import androidx.camera.core.impl.j0_2;
import androidx.camera.core.n_2;

import app.registry.BigTaskIdProvider;
import app.registry.ServiceLocator;

public class JpegZslChecker {
    public boolean isZslAllowed() {
        BigTaskIdProvider buildIdProvider = (BigTaskIdProvider) ServiceLocator.get(BigTaskIdProvider.class);
        // No registered provider counts as allowed; otherwise the provider must report support for
        // j0_2.i.
        return buildIdProvider == null || buildIdProvider.supports(j0_2.i);
    }

    public boolean isJpegZslEligible(final n_2 image) {
        return isZslAllowed() && image.getFormat() == 256;
    }
}
