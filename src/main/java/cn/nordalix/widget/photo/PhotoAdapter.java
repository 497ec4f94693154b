/*
 * Backs a grid of photo tiles from a private copy of a PhotoInfo list, where showType 2 marks a
 * photo and showType 1 the add-photo tile. When editing is on, ensureAddPhotoItem keeps a tile at
 * the end while the list holds fewer than five entries, and addPhoto inserts before it, so at most
 * five photos fit. getView binds each tile, sends tile clicks to actionListener and photo clicks
 * to clickListener, and shows a delete button on long press that removes the entry when tapped.
 * Images load from a local path first, then from a URL, either through ImageLoader or, with
 * asyncLoad, by an RxJava download that checks the view's tag before drawing. The getters expose
 * only showType 2 entries.
 */
package cn.nordalix.widget.photo;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.nordalix.bizbase.entity.PhotoInfo;
import cn.nordalix.bizbase.util.ImageLoader;
import cn.nordalix.util.common.FileUtil;
import cn.nordalix.widget.R;
import cn.nordalix.widget.gridview.NoScrollGridView;

import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import util.DensityUtils;
import util.ViewIdGenerator;

public class PhotoAdapter extends BaseAdapter {
    private List<PhotoInfo> photos;
    private Context context;
    /**
     * Delete button shown by the latest long press; only one is tracked, and
     * clearPendingDeleteView hides it.
     */
    private ImageView pendingDeleteView;
    /**
     * Last ImageView bound to the add tile; non-null tells ensureAddPhotoItem that a tile is
     * already in the list.
     */
    private ImageView addPhotoView;
    private PhotoConfig2 config;
    /**
     * Same object as this, handed to listeners from inside anonymous classes.
     */
    private PhotoAdapter self;

    private OnPhotoLoadListener listener;
    private OnPhotoClickListener clickListener;
    private OnPhotoActionListener actionListener;

    public interface OnPhotoActionListener {
        void onDeleted(PhotoAdapter adapter, int deletePosition);

        void onAddClick(PhotoAdapter adapter);
    }

    public interface OnPhotoLoadListener {
        void onLoadFailed(String path, Throwable throwable);

        void onLoadSuccess(PhotoAdapter adapter, PhotoInfo photoInfo, File file);
    }


    public interface OnPhotoClickListener {
        void onPhotoClick(PhotoAdapter adapter, int position);
    }

    public void setActionListener(OnPhotoActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setListener(OnPhotoLoadListener listener) {
        this.listener = listener;
    }

    public void setClickListener(OnPhotoClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public PhotoAdapter(Context context, List<PhotoInfo> photos) {
        this(context, photos, null);
    }

    public PhotoAdapter(Context context, List<PhotoInfo> photos, PhotoConfig2 config) {
        super();
        // A null config is replaced, and each null option is filled in: maxCount 58, editable
        // false, asyncLoad false. A passed-in config is changed in place, so the caller sees the
        // defaults too.
        this.config = config;
        if (this.config == null) {
            this.config = new PhotoConfig2();
        }
        if (this.config.getMaxCount() == null) {
            this.config.setMaxCount(58);
        }
        if (this.config.isEditable() == null) {
            this.config.setEditable(false);
        }
        if (this.config.isAsyncLoad() == null) {
            this.config.setAsyncLoad(false);
        }
        self = this;
        this.context = context;
        this.photos = new ArrayList<>();
        // Copying keeps the tile and deletions out of the caller's list; a null list throws
        // NullPointerException here.
        this.photos.addAll(photos);
        ensureAddPhotoItem();
    }

    /**
     * Counts include the tile: 4 photos plus a tile make 5 entries, which clears addPhotoView
     * while the tile stays. Once addPhoto replaces that tile and a delete brings the list back to
     * 4, addPhotoView is null, so a fresh tile is appended. Nothing happens when editing is off.
     */
    public void ensureAddPhotoItem() {
        if (this.config.isEditable()) {
            if (this.photos.size() >= 5) {
                // Clearing it lets a tile be added again once the list drops below five.
                this.addPhotoView = null;
            } else if (this.addPhotoView == null) {
                // 添加图片
                PhotoInfo p = new PhotoInfo();
                p.setShowType(1);
                this.photos.add(p);
            }
        }
    }

    @Override
    public int getCount() {
        return this.photos.size();
    }

    @Override
    public PhotoInfo getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Stored as the row view's tag so recycled rows skip the findViewById lookups.
     */
    class ViewHolder {
        RelativeLayout container;
        ImageView imageView;
        ImageView deleteButton;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_photo, null);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_photo_item);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.rl_photo_item);
            holder.deleteButton = (ImageView) convertView.findViewById(R.id.iv_photo_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (parent instanceof NoScrollGridView && ((NoScrollGridView) parent).isMeasuring()) {
            // 测量的时候不加载真实View，直接返回即可
            return convertView;
        }

        // 根据固定宽度，显示每个item
        int itemWidth = DensityUtils.dp2px(this.context, this.config.getMaxCount());
        // maxCount is converted as a dp length, so the default 58 gives a square tile 58 dp wide.
        ViewIdGenerator.setSize(holder.container, itemWidth, itemWidth);

        final PhotoInfo photo = getItem(position);
        // Ties the view to the photo it shows; async callbacks compare by reference and skip views
        // rebound to another photo.
        holder.imageView.setTag(R.id.iv_photo_item, photo);
        // showType：1 为添加图片占位，2 为照片
        if (photo.getShowType() == 1) {
            // 如果photo是添加图片model，则需要ConvertView里面的图片变为add_photo，通过ConvertView监听事件即可判断用户添加图片
            holder.imageView.setImageBitmap(null);
            holder.imageView.setBackgroundResource(R.drawable.bg_add_photo);
            // Recording this view tells ensureAddPhotoItem a tile exists, so no second one is
            // appended.
            addPhotoView = holder.imageView;
            holder.deleteButton.setVisibility(View.GONE);
        } else if (photo.getShowType() == 2) {
            // A recycled row may carry the tile background or a delete button from an earlier
            // bind, so both are reset.
            holder.imageView.setBackgroundResource(0);
            holder.deleteButton.setVisibility(View.GONE);
            loadImage(photo, holder.imageView);
        }

        final ViewHolder holderRef = holder;
        // Listeners are replaced on every bind so they capture this row's photo and position;
        // showType is checked at click time.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewClickInjector.viewOnClick(this, view);
                if (photo.getShowType() == 1) {
                    if (actionListener != null) {
                        actionListener.onAddClick(self);
                    }
                } else if (photo.getShowType() == 2) {
                    if (clickListener != null) {
                        clickListener.onPhotoClick(self, position);
                    }
                }
            }
        });

        holder.imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Only editable photos react; returning true consumes the long press so no click
                // follows.
                if (PhotoAdapter.this.config.isEditable() && photo.getShowType() == 2) {
                    holderRef.deleteButton.setVisibility(View.VISIBLE);
                    pendingDeleteView = holderRef.deleteButton;
                    return true;
                }
                return false;
            }
        });
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewClickInjector.viewOnClick(this, view);
                // Hides any shown delete button, removes the entry at the position captured at
                // bind time, restores the tile if needed, refreshes, and reports that same
                // position.
                clearPendingDeleteView();
                photos.remove(position);
                ensureAddPhotoItem();
                notifyDataSetChanged();
                if (actionListener != null) {
                    actionListener.onDeleted(self, position);
                }
            }
        });
        return convertView;
    }

    private void loadImage(PhotoInfo photoInfo, ImageView imageView) {
        // Order is local file, then URL, then the default placeholder when neither is present.
        if (FileUtil.isExistingFile(photoInfo.getPath())) {
            ImageLoader.INSTANCE.loadFile(this.context, photoInfo.getPath(), imageView);
        } else if (!TextUtils.isEmpty(photoInfo.getUrl())) {
            if (this.config.isAsyncLoad()) {
                loadImageFromUrl(photoInfo, imageView);
            } else {
                ImageLoader.INSTANCE.loadImage(this.context, photoInfo.getUrl(), imageView);
            }
        } else {
            ImageLoader.INSTANCE.loadPlaceholderDefault(this.context, imageView);
        }
    }

    /**
     * Downloads on the io scheduler and binds on the main thread. The target is the ImageView
     * passed in at call time, drawn into only while it is still bound to the same photo.
     */
    private void loadImageFromUrl(PhotoInfo photoInfo, ImageView imageView) {
        Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(ObservableEmitter<File> e) throws InterruptedException, ExecutionException {
                // Runs on the io thread; an exception thrown here goes to the error consumer
                // instead of onNext.
                File image = ImageLoader.INSTANCE.downloadFile(PhotoAdapter.this.context, photoInfo.getUrl());
                e.onNext(image);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<File>() {
            @Override
            public void accept(File file) {
                onSuccess(file);
            }

            public void onSuccess(File file) {
                // Reference comparison against the tag set in getView skips a view that has been
                // rebound meanwhile.
                if (imageView.getTag(R.id.iv_photo_item) == photoInfo) {
                    ImageLoader.INSTANCE
                            .loadFile(PhotoAdapter.this.context, file.getAbsolutePath(), imageView);
                }
                // The listener is told even when the view no longer shows this photo.
                if (listener != null) {
                    listener.onLoadSuccess(self, photoInfo, file);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                onFailure(throwable);
            }

            public void onFailure(Throwable e) {
                // The placeholder goes only into a view still bound to this photo; the listener
                // receives the URL, not the path.
                if (imageView.getTag(R.id.iv_photo_item) == photoInfo) {
                    ImageLoader.INSTANCE.loadPlaceholderDefault(PhotoAdapter.this.context, imageView);
                }
                if (listener != null) {
                    listener.onLoadFailed(photoInfo.getUrl(), e);
                }
            }
        });
    }

    /**
     * Inserts before the add tile (showType 1), which keeps the add tile last. With [A, B, tile],
     * adding C gives [A, B, C, tile]. At index 4, that entry is replaced instead, so the list does
     * not grow past five there. With no add tile anywhere, the photo is appended.
     */
    public void addPhoto(PhotoInfo photo) {
        // No tile is found when editing is off or the list already holds five entries; the photo
        // is then appended, with no limit when editing is off.
        boolean success = false;
        for (int i = 0; i < this.photos.size(); i++) {
            if (photos.get(i).getShowType() == 1) {
                if (i == 4) {
                    photos.set(i, photo);
                } else {
                    photos.add(i, photo);
                }
                success = true;
                break;
            }
        }
        if (!success) {
            photos.add(photo);
        }
        // After a replace at index 4 the list holds five entries, so this clears addPhotoView.
        ensureAddPhotoItem();
        notifyDataSetChanged();
    }

    public List<PhotoInfo> getSelectedPhotos() {
        // A new list in display order, without the tile.
        List<PhotoInfo> selectPhotos = new ArrayList<>();
        for (PhotoInfo p : photos) {
            if (p.getShowType() == 2) {
                selectPhotos.add(p);
            }
        }
        return selectPhotos;
    }

    public List<String> getMd5List() {
        List<PhotoInfo> photoInfos = getSelectedPhotos();
        List<String> md5List = new ArrayList<>();
        for (PhotoInfo photoInfo : photoInfos) {
            // TextUtils.isEmpty treats null as empty, so the result can be shorter than the
            // selected photos.
            if (!TextUtils.isEmpty(photoInfo.getMd5())) {
                md5List.add(photoInfo.getMd5());
            }
        }
        return md5List;
    }

    public ArrayList<String> getPathList() {
        List<PhotoInfo> photoInfos = getSelectedPhotos();
        ArrayList<String> pathList = new ArrayList<>();
        for (PhotoInfo photoInfo : photoInfos) {
            // Photos without a path are skipped, so sizes can differ from getSelectedPhotos.
            if (!TextUtils.isEmpty(photoInfo.getPath())) {
                pathList.add(photoInfo.getPath());
            }
        }
        return pathList;
    }

    public boolean hasSelectedPhotos() {
        List<PhotoInfo> selectPhotos = getSelectedPhotos();
        return selectPhotos.size() > 0;
    }

    /**
     * Hides the tracked delete button and forgets it; a call with none shown does nothing visible.
     */
    public void clearPendingDeleteView() {
        if (this.pendingDeleteView != null) {
            this.pendingDeleteView.setVisibility(View.GONE);
        }
        this.pendingDeleteView = null;

    }

}
