/*
 * Holds two LiveData values for the document screen, a uuid string and a MarkBottomMenu status,
 * neither holding a value until first set.
 */
package cn.nordalix.document.biz.vm;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import cn.nordalix.document.entity.enumeration.MarkBottomMenu;

public final class DocumentViewModel extends ViewModel {

    private final MutableLiveData<String> uuidLiveData;
    private final MutableLiveData<MarkBottomMenu> statusLiveData;

    public DocumentViewModel() {
        uuidLiveData =  new MutableLiveData<>();
        statusLiveData = new MutableLiveData<>();
    }

    public final void resetUuid() {
        // setValue must run on the main thread and pushes an empty string, not null, to observers.
        uuidLiveData.setValue("");
    }

    public final MutableLiveData<MarkBottomMenu> getStatusLiveData() {
        return statusLiveData;
    }

    public final MutableLiveData<String> getUuidLiveData() {
        return uuidLiveData;
    }
}
