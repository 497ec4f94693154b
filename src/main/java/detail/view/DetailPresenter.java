/*
 * Fetches the marks of one document file for a list view. showDetail runs the mark query on an IO
 * thread and delivers on the main thread. onDone drops the view, so a result that arrives later
 * goes nowhere.
 */
package detail.view;

import app.base3.BaseActivity;
import cn.nordalix.document.biz.service.MarkService;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the marks of one document file off the main thread and hands them to the list view while
 * the activity lives.
 */
public class DetailPresenter implements DetailView {

    private ListDataView view;

    public DetailPresenter(ListDataView view) {
        this.view = view;
    }

    @Override
    public void showDetail(BaseActivity baseActivity, String fileUuid) {
        MarkService markService = ARouter.getInstance().navigation(MarkService.class);
        // Errors from the query are only printed; the view is then never called.
        Single.fromCallable(() -> markService.getMarksByFileUuid(fileUuid))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(baseActivity.<List<?>>bindToLifecycle())
                .subscribe(marks -> {
                    // onDone may have run while the query was still in flight.
                    if (view != null) {
                        view.showList(marks);
                    }
                }, Throwable::printStackTrace);
    }

    @Override
    public void onDone() {
        view = null;
    }
}
