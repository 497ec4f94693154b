/*
 * Serves the document save directory as website storage, minus any trailing separator.
 */
package app.webserver

import cn.nordalix.document.biz.helper.DocumentPathHelper
import com.yanzhenjie.andserver.framework.website.StorageWebsite
import java.io.File

class WebRootHandler : StorageWebsite(DocumentPathHelper.getFileSaveDir2().removeSuffix(File.separator))
