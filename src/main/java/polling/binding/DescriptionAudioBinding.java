/*
 * Base type of a description-entry binding. It exposes an edit field, an image, audio record and
 * mp3 views, two RecyclerViews and an add-audio label as final fields, each set once in the
 * constructor. Subclasses store the required flag in checked through setRequired and decide how
 * that flag affects the views.
 */
package polling.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import cn.nordalix.widget.edittext.ClearableEditText;

import com.nordalix.audiorecordsdk.layout.MyMp3LinearLayout;
import com.nordalix.audiorecordsdk.layout.MyRecorderRelativeLayout;

public abstract class DescriptionAudioBinding extends ViewDataBinding {

    public final ClearableEditText etDesc;

    public final ImageView ivDesc;

    public final MyMp3LinearLayout linlDescMp3s;

    public final MyRecorderRelativeLayout linlDescRecord;

    public final androidx.recyclerview.widget.RecyclerView rvAddPhoto;

    public final androidx.recyclerview.widget.RecyclerView rvDesc;

    public final TextView tvDescAddAudio;


    /**
     * Holds the required flag written by the subclass's setRequired and read during binding; as a
     * Java boolean it starts false.
     */
    protected boolean checked;

    protected DescriptionAudioBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ClearableEditText etDesc
        , ImageView ivDesc
        , MyMp3LinearLayout linlDescMp3s
        , MyRecorderRelativeLayout linlDescRecord
        , androidx.recyclerview.widget.RecyclerView rvAddPhoto
        , androidx.recyclerview.widget.RecyclerView rvDesc
        , TextView tvDescAddAudio
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etDesc = etDesc;
        this.ivDesc = ivDesc;
        this.linlDescMp3s = linlDescMp3s;
        this.linlDescRecord = linlDescRecord;
        this.rvAddPhoto = rvAddPhoto;
        this.rvDesc = rvDesc;
        this.tvDescAddAudio = tvDescAddAudio;
    }

    /**
     * The implementation stores the flag and schedules a rebind.
     */
    public abstract void setRequired(boolean Required);

}
