package cn.nordalix.combine.biz.presenter.todo;

import cn.nordalix.bizsync.util.SyncConnection;
import cn.nordalix.widget.fragment.BaseFragment;

import mvp.BaseView;

/**
 * todo 模块 view 接口
 */
public interface TodoModuleView extends BaseView {

    void loadTodoModuleDataFromLocal(boolean refresh);

    void showFragment(BaseFragment fragment);

    void hideFragment(BaseFragment fragment);

    void setSyncConnection(SyncConnection syncConnection);

    long getGroupId();

    void showFragmentForGroup(BaseFragment fragment, long selectGroupId);

    /**
     * 默认参数调用，refresh 默认为 true
     */
    abstract class DefaultImpls {
        /**
         * Bit 0 of mask marks refresh as omitted, so true replaces it; for example mask 1 with
         * refresh false calls loadTodoModuleDataFromLocal(true), while mask 0 passes refresh
         * unchanged. A non-null handler is refused with UnsupportedOperationException before the
         * view is called.
         */
        public static void loadTodoModuleDataFromLocal$default(TodoModuleView view, boolean refresh, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: loadTodoModuleDataFromLocal");
            }
            view.loadTodoModuleDataFromLocal((mask & 1) != 0 ? true : refresh);
        }
    }
}
