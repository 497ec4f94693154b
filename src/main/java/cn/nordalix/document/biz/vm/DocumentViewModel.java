package cn.nordalix.document.biz.vm;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public final class DocumentViewModel extends ViewModel {

    private final MutableLiveData uuidLiveData;
    private final MutableLiveData statusLiveData;

    public DocumentViewModel() {
        uuidLiveData =  new MutableLiveData();
        statusLiveData = new MutableLiveData();
    }

    /**
     * Passes an empty string, not null. Both holders are created once in the constructor and are
     * never replaced.
     */
    public final void resetUuid() {
        uuidLiveData.setValue("");
    }

    public final MutableLiveData getStatusLiveData() {
        return statusLiveData;
    }

    public final MutableLiveData getUuidLiveData() {
        return uuidLiveData;
    }
}
