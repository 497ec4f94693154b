/*
 * Wraps one EGL surface together with the EglCore that created it, and forwards size queries,
 * make-current, presentation-time and destroy calls to that core. After release the wrapper holds
 * the no-surface handle in place of the destroyed one, and both cached sizes are back at -1.
 */
package gl.egl

import eglcore.EglCore
import egl.EglConstants
import egl.EglSurface

open class EglSurfaceWrapper(val eglCore: EglCore, eglSurface: EglSurface) {
    var eglSurface = eglSurface
        private set
    private var cachedWidth = -1
    private var cachedHeight = -1

    /**
     * While the cached value is negative, each call queries the current surface through the core;
     * release sets it back to -1.
     */
    fun getHeight(): Int {
        if (cachedHeight < 0) {
            return eglCore.querySurface(eglSurface, EglConstants.eglHeight())
        }
        return cachedHeight
    }

    fun getWidth(): Int {
        if (cachedWidth < 0) {
            return eglCore.querySurface(eglSurface, EglConstants.eglWidth())
        }
        return cachedWidth
    }

    fun isCurrent(): Boolean {
        return eglCore.isCurrent(eglSurface)
    }

    fun makeCurrent() {
        eglCore.makeCurrent(eglSurface)
    }

    open fun release() {
        eglCore.destroySurface(eglSurface)
        // Replacing the handle means later calls on this wrapper never pass the destroyed surface
        // to the core.
        eglSurface = EglConstants.noSurface()
        cachedHeight = -1
        cachedWidth = -1
    }

    fun setPresentationTime(nsecs: Long) {
        eglCore.setPresentationTime(eglSurface, nsecs)
    }
}
