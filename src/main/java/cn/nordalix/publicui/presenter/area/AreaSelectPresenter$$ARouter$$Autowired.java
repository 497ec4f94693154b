package cn.nordalix.publicui.presenter.area;

import cn.nordalix.brirevio.service.base.area.AreaBaseService;
import cn.nordalix.brirevio.service.base.area.AreaTreeService;

import com.alibaba.android.arouter.facade.service.SerializationService;

import locator.ServiceLocator;

/**
 * Assigns the presenter's service fields directly, so those fields must stay non-private and in
 * this package.
 */
public class AreaSelectPresenter$$ARouter$$Autowired {
    private SerializationService serializationService;

    /**
     * obj must be an AreaSelectPresenter, or the cast throws ClassCastException.
     */
    public void inject(Object obj) {
        this.serializationService = (SerializationService) ServiceLocator.getInstance().getService(SerializationService.class);
        AreaSelectPresenter instance = (AreaSelectPresenter) obj;

        instance.areaBaseService=(AreaBaseService) ServiceLocator.getInstance().getService(AreaBaseService.class);
        instance.areaTreeService=(AreaTreeService)ServiceLocator.getInstance().getService(AreaTreeService.class);
    }
}
