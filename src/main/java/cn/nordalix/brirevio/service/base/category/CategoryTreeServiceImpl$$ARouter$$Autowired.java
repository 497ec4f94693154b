/*
 * Injects dependencies into a CategoryTreeServiceImpl: inject looks up a SerializationService and
 * a CategoryBaseService from the ARouter singleton and assigns the latter to the target's
 * package-visible categoryBaseService field.
 */
package cn.nordalix.brirevio.service.base.category;

import com.alibaba.android.arouter.facade.service.SerializationService;

import com.alibaba.android.arouter.launcher.ARouter;

public class CategoryTreeServiceImpl$$ARouter$$Autowired {
  private SerializationService serializationService;

  public void inject(Object target) {
    serializationService = (SerializationService) ARouter.getInstance().navigation(SerializationService.class);
    CategoryTreeServiceImpl substitute = (CategoryTreeServiceImpl)target;
    substitute.categoryBaseService = (CategoryBaseService) ARouter.getInstance().navigation(CategoryBaseService.class);
  }
}
