package cn.nordalix.document.biz.vm;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.s_2;

public final class DocumentViewModel extends ViewModel {

    private final s_2 uuidLiveData;
    private final s_2 statusLiveData;

    public DocumentViewModel() {
        uuidLiveData =  new s_2();
        statusLiveData = new s_2();
    }

    /**
     * Passes an empty string, not null. Both holders are created once in the constructor and are
     * never replaced.
     */
    public final void resetUuid() {
        uuidLiveData.o("");
    }

    public final s_2 getStatusLiveData() {
        return statusLiveData;
    }

    public final s_2 getUuidLiveData() {
        return uuidLiveData;
    }
}
