/*
 * Records a house-check sign-off: the user draws a signature, which is saved as an image and
 * referenced by a new check log. start passes project, task, area, category and sender details as
 * extras. readIntentExtras reads them and looks up the area path, and initViews sets up the
 * drawing pad, the save button and a re-sign button in the toolbar. saveSign turns the strokes
 * into an md5-named image file, registers it as a FileResource, writes a HouseCheckLog through
 * HouseCheckLogManager and closes. Leaving with unsaved strokes asks for confirmation first.
 */
package cn.nordalix.house.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import app.base2.DefaultValues;
import app.base3.TitleActivity;

import cn.nordalix.bizbase.util.FileDirUtil;
import cn.nordalix.brirevio.db.dataobject.common.FileResource;
import cn.nordalix.brirevio.db.dataobject.house.HouseCheckLog;
import cn.nordalix.brirevio.helper.ServerTimeHelper;
import cn.nordalix.brirevio.service.base.area.AreaBaseService;
import cn.nordalix.brirevio.service.file.FileResourceService;
import cn.nordalix.house.R;
import cn.nordalix.house.widget.SignView;
import cn.nordalix.util.common.FileUtil;
import cn.nordalix.util.common.ImageUtils;
import cn.nordalix.util.common.TimeUtils;
import cn.nordalix.util.common.ToastUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.UUID;

import app.house.helper.HouseCheckLogManager;

import util.DensityUtils;

import com.alibaba.android.arouter.launcher.ARouter;

public class CheckSignActivity extends TitleActivity {
    /**
     * Both services are fetched from ARouter when the activity object is built, before onCreate;
     * readIntentExtras needs areaService and saveSign needs fileResourceService.
     */
    private FileResourceService fileResourceService = ARouter.getInstance().navigation(FileResourceService.class);
    private AreaBaseService areaService = ARouter.getInstance().navigation(AreaBaseService.class);

    protected SignView signView;
    protected ImageView signImageView;
    protected Button saveButton;
    
    private long projectId;
    private long taskId;
    private long areaId;
    private String areaPath;
    private int categoryCls;
    private long senderId;
    private String senderName;
    /**
     * Local path of the saved signature image; it stays null until saveSign succeeds, so initViews
     * always finds it null and shows the drawing pad.
     */
    private String signPath;

    /**
     * Packs the values under the keys readIntentExtras reads; categoryCls travels as an int and
     * the ids as longs, so the getters must use the same types or the defaults are returned.
     */
    public static void start(Activity activity, long projectId, long taskId, long areaId, int categoryCls, long senderId, String senderName) {
        Intent intent = new Intent(activity, CheckSignActivity.class);
        intent.putExtra("PROJECT_ID", projectId);
        intent.putExtra("TASK_ID", taskId);
        intent.putExtra("AREA_ID", areaId);
        intent.putExtra("CATEGORY_CLS", categoryCls);
        intent.putExtra("SENDER_ID", senderId);
        intent.putExtra("SENDER_NAME", senderName);
        activity.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    protected boolean isPageStatsDisabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_activity_sign);
        setTitleRes(R.string.building_sign);
        // Extras are read before the views exist, so every field saveSign copies into the log is
        // set before the save button can be tapped.
        readIntentExtras();
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            confirmExit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void confirmExit() {
        // Confirmation is asked only when the pad is showing and holds at least one stroke;
        // otherwise the activity leaves at once. Both exit paths report RESULT_CANCELED, and
        // Cancel, with its null listener, only closes the dialog and keeps the strokes.
        if (signView.getVisibility() == View.VISIBLE && signView.getDrawPathSize() != 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert);
            builder.setTitle(R.string.hint);
            builder.setMessage(getString(R.string.building_confirm_save_sign));
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    setResult(RESULT_CANCELED);
                    finish();
                }
            });
            builder.setNegativeButton(R.string.cancel, null);
            builder.show();
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void readIntentExtras() {
        // A missing extra falls back to DefaultValues.invalidLong or invalidInt, and senderName
        // becomes null.
        projectId = getIntent().getLongExtra("PROJECT_ID", DefaultValues.invalidLong);
        taskId = getIntent().getLongExtra("TASK_ID", DefaultValues.invalidLong);
        areaId = getIntent().getLongExtra("AREA_ID", DefaultValues.invalidLong);
        categoryCls = getIntent().getIntExtra("CATEGORY_CLS", DefaultValues.invalidInt);
        senderId = getIntent().getLongExtra("SENDER_ID", DefaultValues.invalidLong);
        senderName = getIntent().getStringExtra("SENDER_NAME");
        // The area is looked up once here, and its path is kept for the check log written in
        // saveSign.
        areaPath = areaService.getArea(areaId).getPath();
    }

    private void initViews() {
        setTitleRes(R.string.building_sign);
        signView = (SignView) findViewById(R.id.sv_sign);
        signImageView = (ImageView) findViewById(R.id.iv_show_sign);
        saveButton = (Button) findViewById(R.id.btn_sign_save);

        if (signPath == null) {
            signView.setVisibility(View.VISIBLE);
            signImageView.setVisibility(View.GONE);
        }

        saveButton.setText(getResources().getText(R.string.house_check_sign_with_no_problem));
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSign();
            }
        });

        TextView againTextView = new TextView(this);
        againTextView.setText(getResources().getText(R.string.building_sign_again));
        againTextView.setTextColor(getResources().getColor(R.color.white));
        againTextView.setTextSize(14);
        againTextView.setGravity(Gravity.CENTER);
        againTextView.setPadding(0, 0, DensityUtils.dp2px(this, 16), 0);
        // If the image is showing, the re-sign button swaps back to the pad and refreshes the
        // menu; in every case it erases the pad's strokes.
        againTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (signImageView.getVisibility() == View.VISIBLE) {
                    signImageView.setVisibility(View.GONE);
                    signView.setVisibility(View.VISIBLE);
                    invalidateOptionsMenu();
                }
                signView.clearAll();
            }
        });
        // WRAP_CONTENT width, MATCH_PARENT height and right gravity place the button at the
        // toolbar's right end at full height, so its centred text lines up with the title.
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT,
                Toolbar.LayoutParams.MATCH_PARENT, Gravity.RIGHT);
        getToolbar().addView(againTextView, params);
    }

    private void saveSign() {
        if (signView.getDrawPathSize() == 0) {
            ToastUtils.showToast(this, "请先签名");

        } else if (signView.getDrawPathSize() != 0) {
            // The pad is rendered to a bitmap and written under a 14-digit name from the
            // calibrated server time, yyyyMMddHHmmss (year first, down to seconds). The bitmap is
            // recycled right after saving and must not be used afterwards.
            Bitmap bitmap = ImageUtils.getBitmapFromView(signView);
            String fileName = new SimpleDateFormat("yyyyMMddHHmmss")
                    .format(ServerTimeHelper.getCalibratedTimeMillis());
            String dir = FileDirUtil.getMediaDir(activity, "yanfang", 1, 2);
            String tempPath = dir + fileName;
            ImageUtils.saveBitmap(bitmap, tempPath);
            ImageUtils.recycleBitmap(bitmap);
            // The file's MD5 names the final file; when it comes back empty, a random UUID string
            // is used instead, so the name is never empty.
            String md5 = FileUtil.getFileMd5(new File(tempPath));
            if (TextUtils.isEmpty(md5)) {
                md5 = UUID.randomUUID().toString();
            }
            // The file moves from the timestamp path into the directory appendInitialDir derives
            // from dir and md5, under the name md5.
            String newDir = FileDirUtil.appendInitialDir(dir, md5);
            signPath = newDir + md5;
            FileUtil.moveFileByPath(tempPath, signPath);

            //添加图片到FileResource
            FileResource fileResource = new FileResource();
            fileResource.setPath(signPath);
            fileResource.setMd5(md5);
            fileResource.setUrl(null);
            // Registers the moved file by md5 and local path, with the URL left null; the check
            // log stores only sign_md5, and the path is looked up by md5 through this record.
            fileResourceService.saveFileResource(fileResource);

            //创建HouseCheckLog并保存
            HouseCheckLog checkLog = new HouseCheckLog();
            checkLog.setProject_id(projectId);
            checkLog.setTask_id(taskId);
            checkLog.setArea_id(areaId);
            checkLog.setStatus(1);
            checkLog.setArea_path(areaPath);
            checkLog.setCategory_cls(categoryCls);
            checkLog.setSender_id(senderId);
            checkLog.setSender_name(senderName);
            checkLog.setSign_md5(md5);
            checkLog.setUpload_flag(1);
            checkLog.setClient_create_at(TimeUtils.millisToSeconds(System.currentTimeMillis()));
            HouseCheckLogManager.INSTANCE.saveLog(checkLog);

            ToastUtils.showToast(this, R.string.building_sign_succeed);
            finish();

        } else {
            ToastUtils.showToast(this, R.string.building_sign_should_not_be_empty);
        }
    }

}
