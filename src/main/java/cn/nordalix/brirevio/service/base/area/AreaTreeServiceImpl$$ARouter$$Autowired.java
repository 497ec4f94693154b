package cn.nordalix.brirevio.service.base.area;

import com.alibaba.android.arouter.facade.service.SerializationService;

import router.ServiceLocator;

public class AreaTreeServiceImpl$$ARouter$$Autowired {
  private SerializationService serializationService;

  /**
   * Looks up AreaBaseService and writes it into the target's package-visible field, replacing the
   * value set at construction.
   */
  public void inject(Object target) {
    serializationService = (SerializationService) ServiceLocator.getInstance().navigation(SerializationService.class);
    AreaTreeServiceImpl substitute = (AreaTreeServiceImpl)target;
    substitute.areaBaseService = (AreaBaseService) ServiceLocator.getInstance().navigation(AreaBaseService.class);
  }
}
