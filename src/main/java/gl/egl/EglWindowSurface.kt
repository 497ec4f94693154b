package gl.egl

import android.graphics.SurfaceTexture
import android.view.Surface
import eglcore.EglCore

open class EglWindowSurface : EglSurfaceHolder {
    private var surface: Surface? = null
    /**
     * Only the three-argument constructor can set this to true. The SurfaceTexture constructor
     * leaves both surface and this flag unset.
     */
    private var ownsSurface = false

    /**
     * 创建切绑定平台渲染窗口表面。
     *
     * @param eglCore EGL 核心对象
     * @param surface 平台渲染到的 surface 对象
     */
    constructor(eglCore: EglCore, surface: Surface) : this(
        eglCore,
        surface,
        false
    ) {}

    /**
     * @param eglCore     EGL 核心对象
     * @param surface     平台渲染到的 surface 对象
     * @param ownsSurface true：释放时一并 release 该 surface
     */
    constructor(eglCore: EglCore, surface: Surface, ownsSurface: Boolean) : super(
        eglCore,
        eglCore.createWindowSurface(surface)
    ) {
        this.surface = surface
        this.ownsSurface = ownsSurface
    }

    /**
     * 创建切绑定平台渲染窗口表面。
     *
     * @param eglCore       EGL 核心对象
     * @param surfaceTexture 平台渲染到的 surface 对象
     */
    constructor(eglCore: EglCore, surfaceTexture: SurfaceTexture) : super(
        eglCore,
        eglCore.createWindowSurface(surfaceTexture)
    ) {
    }

    /**
     * 1. 先调用父类释放函数，释放 EGLSurface
     * 2. 如果拥有 Surface 所有权，则将将相应的 Surface 也给 release 了
     */
    override fun release() {
        // Destroys the EGL surface first, before the Surface it was created from is released.
        super.release()
        if (ownsSurface) {
            if (null != surface) {
                surface!!.release()
            }
            // Only a Surface this object owns is released and cleared. A Surface it does not own
            // stays referenced.
            surface = null
        }
    }
}
