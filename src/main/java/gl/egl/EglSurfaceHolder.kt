/*
 * isSurfaceValid asks the EGL core on every read whether the held surface is still valid, so the
 * answer is never cached.
 */
package gl.egl

import eglcore.EglCore
import egl.EglSurface

abstract class EglSurfaceHolder(eglCore: EglCore, eglSurface: EglSurface) :
    EglSurfaceBase(eglCore, eglSurface) {
    val isSurfaceValid: Boolean
        /**
         * 判断当前 Surface 是否有效
         */
        get() = eglCore.isSurfaceValid(eglSurface)
}
