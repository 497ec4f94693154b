/*
 * Presenter for area selection. It builds the area tree off the main thread and hands the
 * flattened data to an AreaView. Sub-area queries run on the caller's thread and are filtered by
 * the area ids given to the constructor.
 */
package cn.nordalix.publicui.presenter.area;

import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.brirevio.service.base.area.AreaBaseService;
import cn.nordalix.brirevio.service.base.area.AreaTreeService;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import areaselect.AreaPresenter;
import areaselect.AreaView;

import tree.check.CheckTreeHelper;

import com.alibaba.android.arouter.launcher.ARouter;

public class AreaSelectPresenter implements AreaPresenter {
    private AreaView view = null;
    /**
     * Null until loadAreaTree succeeds, and replaced by each later successful load.
     */
    private CheckTreeHelper areaData = null;
    /**
     * Passed unchanged to every getSubAreaTree call.
     */
    private List<Integer> areaIds = null;
    AreaBaseService areaBaseService;
    AreaTreeService areaTreeService;

    public AreaSelectPresenter(AreaView view, List<Integer> areaIds) {
        this.view = view;
        this.areaIds = areaIds;
        // The services are looked up here as well, so the presenter works without the injector
        // being run.
        areaBaseService = (AreaBaseService) ARouter.getInstance().navigation(AreaBaseService.class);
        areaTreeService = (AreaTreeService) ARouter.getInstance().navigation(AreaTreeService.class);
    }

    @Override
    public void loadAreaTree(final String projectUUID, final boolean onSiteAreaIsVisible) {
        view.showLoading();
        // The tree is built on the io scheduler and delivered on the Android main thread, so the
        // view methods below run on the UI thread.
        Single.create(emitter ->
                        emitter.onSuccess(areaTreeService.getAreaTree(projectUUID, onSiteAreaIsVisible)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The result is cast to CheckTreeHelper, so the service must return that type
                    // or the cast throws inside the success handler.
                    this.areaData = (CheckTreeHelper) result;
                    view.showAreaTree((List<Area>) areaData.getAllData());
                    view.hideLoading();
                }, error -> {
                    view.hideLoading();
                    error.printStackTrace();
                });
    }

    @Override
    public List<Area> getSubAreas(Long areaId) {
        // Runs synchronously on whatever thread calls it, unlike loadAreaTree.
        return (List<Area>) areaTreeService.getSubAreaTree(areaId, areaIds);
    }
}
