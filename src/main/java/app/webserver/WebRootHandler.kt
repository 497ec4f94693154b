package app.webserver

import cn.nordalix.document.biz.helper.DocumentPathHelper
import java.io.File

/**
 * The trailing separator is removed from the save directory before it is passed up.
 */
class WebRootHandler : fj.b_2(DocumentPathHelper.getFileSaveDir2().removeSuffix(File.separator))
