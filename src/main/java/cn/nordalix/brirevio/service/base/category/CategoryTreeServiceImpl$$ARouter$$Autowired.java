package cn.nordalix.brirevio.service.base.category;

import com.alibaba.android.arouter.facade.service.SerializationService;

import router.ServiceLocator;

public class CategoryTreeServiceImpl$$ARouter$$Autowired {
  private SerializationService serializationService;

  /**
   * Looks up CategoryBaseService and writes it into the target's package-visible field, the same
   * one that init() sets.
   */
  public void inject(Object target) {
    serializationService = (SerializationService) ServiceLocator.getInstance().navigation(SerializationService.class);
    CategoryTreeServiceImpl substitute = (CategoryTreeServiceImpl)target;
    substitute.categoryBaseService = (CategoryBaseService) ServiceLocator.getInstance().navigation(CategoryBaseService.class);
  }
}
