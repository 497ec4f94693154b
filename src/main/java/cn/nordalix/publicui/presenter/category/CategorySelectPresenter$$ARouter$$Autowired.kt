package cn.nordalix.publicui.presenter.category

import cn.nordalix.brirevio.service.base.category.CategoryBaseService
import cn.nordalix.brirevio.service.base.category.CategoryTreeService
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Fills a CategorySelectPresenter's service fields. inject casts the target to that presenter, so
 * any other type throws a ClassCastException. It then looks up the category base and tree services
 * through ARouter and assigns them to the presenter's public fields. It also looks up a
 * serialization service and keeps it in its own field.
 */
class `CategorySelectPresenter$$ARouter$$Autowired` {
    private var serializationService: SerializationService? = null

    fun inject(target: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as CategorySelectPresenter
        substitute.categoryBaseService =
            ARouter.getInstance().navigation(CategoryBaseService::class.java)
        substitute.categoryTreeService =
            ARouter.getInstance().navigation(CategoryTreeService::class.java)
    }
}
