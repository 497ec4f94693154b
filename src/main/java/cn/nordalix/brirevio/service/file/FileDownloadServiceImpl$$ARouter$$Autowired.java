/*
 * Injects FileDownloadServiceImpl's dependency by looking services up through ARouter.
 */
package cn.nordalix.brirevio.service.file;

import com.alibaba.android.arouter.facade.service.SerializationService;

import com.alibaba.android.arouter.launcher.ARouter;

public class FileDownloadServiceImpl$$ARouter$$Autowired {
  private SerializationService serializationService;

  public void inject(Object target) {
    serializationService = (SerializationService) ARouter.getInstance().navigation(SerializationService.class);
    FileDownloadServiceImpl substitute = (FileDownloadServiceImpl)target;
    // Writes the package-private field directly; target must be a FileDownloadServiceImpl or the
    // cast throws ClassCastException.
    substitute.fileResourceService = (FileResourceService) ARouter.getInstance().navigation(FileResourceService.class);
  }
}
