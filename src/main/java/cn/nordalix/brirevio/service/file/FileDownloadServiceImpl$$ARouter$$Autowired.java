package cn.nordalix.brirevio.service.file;

import com.alibaba.android.arouter.facade.service.SerializationService;

import locator.ServiceLocator;

/**
 * Fills FileDownloadServiceImpl.fileResourceService directly, which is why that field is not
 * private.
 */
public class FileDownloadServiceImpl$$ARouter$$Autowired {
  private SerializationService serializationService;

  public void inject(Object target) {
    serializationService = (SerializationService) ServiceLocator.getInstance().getService(SerializationService.class);
    FileDownloadServiceImpl substitute = (FileDownloadServiceImpl)target;
    substitute.fileResourceService = (FileResourceService) ServiceLocator.getInstance().getService(FileResourceService.class);
  }
}
