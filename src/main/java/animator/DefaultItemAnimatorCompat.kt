/*
 * RecyclerView's default animator with change animations off, so a changed row is rebound in
 * place.
 */
package animator

import androidx.recyclerview.widget.DefaultItemAnimator

/**
 * 列表项动画：刷新某一项时不做闪烁的 change 动画
 */
class DefaultItemAnimatorCompat : DefaultItemAnimator() {
    init {
        supportsChangeAnimations = false
    }
}
