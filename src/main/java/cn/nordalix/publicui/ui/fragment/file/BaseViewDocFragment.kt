/*
 * Gives document-viewer fragments a shared lifecycle: the subclass chooses a layout with
 * getLayoutId and builds its views in initViews. onCreateView inflates that layout and loads the
 * arguments before onViewCreated calls initViews, so subclasses can read rootView and
 * documentFileInfo by then. newArguments and loadArguments use the same two Bundle keys.
 */
package cn.nordalix.publicui.ui.fragment.file

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.nordalix.brirevio.db.dataobject.common.DocumentFileInfo
import cn.nordalix.widget.fragment.BaseFragment

abstract class BaseViewDocFragment : BaseFragment() {

    var documentFileInfo: DocumentFileInfo? = null
        private set

    protected var rootView: ViewGroup? = null
        private set

    lateinit var path: String

    companion object {

        /**
         * The "DOCUMENT" and "PATH" keys must match the ones loadArguments reads.
         */
        fun newArguments(documentFileInfo: DocumentFileInfo, dirPath: String): Bundle {
            val bundle = Bundle()
            bundle.putSerializable("DOCUMENT", documentFileInfo)
            bundle.putString("PATH", dirPath)

            return bundle
        }
    }

    private fun loadArguments() {
        documentFileInfo = (arguments?.getSerializable("DOCUMENT") as? DocumentFileInfo)
        // A missing PATH becomes an empty string, so the lateinit path is always set once this has
        // run.
        path = arguments?.getString("PATH") ?: ""
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        initViews()
    }

    /**
     * 由子类实现
     */
    abstract fun initViews()

    abstract fun getLayoutId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // On later calls the cached rootView is returned, so inflation and argument loading run
        // only the first time.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false) as ViewGroup
            loadArguments()
        }

        return rootView
    }
}
