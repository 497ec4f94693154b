/*
 * ARouter injector for AreaSelectPresenter that fills its two service fields by looking up each
 * service type.
 */
package cn.nordalix.publicui.presenter.area;

import cn.nordalix.brirevio.service.base.area.AreaBaseService;
import cn.nordalix.brirevio.service.base.area.AreaTreeService;

import com.alibaba.android.arouter.facade.service.SerializationService;

import com.alibaba.android.arouter.launcher.ARouter;

public class AreaSelectPresenter$$ARouter$$Autowired {
    private SerializationService serializationService;

    /**
     * obj must be an AreaSelectPresenter, or the cast throws ClassCastException. The fields are
     * package-private so that this class in the same package can assign them.
     */
    public void inject(Object obj) {
        this.serializationService = (SerializationService) ARouter.getInstance().navigation(SerializationService.class);
        AreaSelectPresenter instance = (AreaSelectPresenter) obj;

        instance.areaBaseService=(AreaBaseService) ARouter.getInstance().navigation(AreaBaseService.class);
        instance.areaTreeService=(AreaTreeService)ARouter.getInstance().navigation(AreaTreeService.class);
    }
}
