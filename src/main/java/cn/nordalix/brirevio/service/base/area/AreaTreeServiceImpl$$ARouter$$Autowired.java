/*
 * Injects dependencies into an AreaTreeServiceImpl: inject looks up a SerializationService and an
 * AreaBaseService from the ARouter singleton, keeping the first and assigning the second to the
 * target's package-visible areaBaseService field.
 */
package cn.nordalix.brirevio.service.base.area;

import com.alibaba.android.arouter.facade.service.SerializationService;

import com.alibaba.android.arouter.launcher.ARouter;

public class AreaTreeServiceImpl$$ARouter$$Autowired {
  private SerializationService serializationService;

  public void inject(Object target) {
    serializationService = (SerializationService) ARouter.getInstance().navigation(SerializationService.class);
    AreaTreeServiceImpl substitute = (AreaTreeServiceImpl)target;
    substitute.areaBaseService = (AreaBaseService) ARouter.getInstance().navigation(AreaBaseService.class);
  }
}
