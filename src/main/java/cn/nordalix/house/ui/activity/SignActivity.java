/*
 * Collects or shows one of three signatures on a house report and returns the outcome to the
 * caller through result codes and extras. loadSignData loads the report by id, picks the signature
 * kind from the sign_type extra and resolves any stored signature md5 to a local file; initViews
 * then shows either that image or an empty drawing pad. saveSign stores a drawn signature as an
 * md5-named file with a FileResource record, and setSignResult copies the md5 into the report
 * field for that kind and sets the code. The menu's reject and repair-again actions instead change
 * other report fields and return codes 111 and 114.
 */
package cn.nordalix.house.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import app.base3.TitleActivity;
import app.house.helper.HouseReportManager;

import cn.nordalix.bizbase.util.FileDirUtil;
import cn.nordalix.brirevio.db.dataobject.common.FileResource;
import cn.nordalix.brirevio.db.dataobject.common.Team;
import cn.nordalix.brirevio.db.dataobject.house.HouseReport;
import cn.nordalix.brirevio.helper.ServerTimeHelper;
import cn.nordalix.brirevio.service.base.SettingService;
import cn.nordalix.brirevio.service.base.TeamService;
import cn.nordalix.brirevio.service.file.FileResourceService;
import cn.nordalix.house.R;
import cn.nordalix.house.ui.fragment.RejectReceiveReasonDialogFragment;
import cn.nordalix.house.widget.SignView;
import cn.nordalix.util.common.FileUtil;
import cn.nordalix.util.common.ImageUtils;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.util.common.ObjectUtil;
import cn.nordalix.util.common.ToastUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.UUID;

import util.DensityUtils;

import com.alibaba.android.arouter.launcher.ARouter;

public class SignActivity extends TitleActivity {

    private SignView signView;
    private ImageView signImageView;
    private Button saveButton;
    private TextView againTextView;

    /**
     * True while a stored signature image is shown; it hides the save button and, through
     * onCreateOptionsMenu, the repair menu.
     */
    private boolean signed = false;
    private boolean signEnabled = true;
    private HouseReport houseReport;
    private SettingService settingService;
    private TeamService teamService = ARouter.getInstance().navigation(TeamService.class);
    /**
     * Holds the local file path of the signature image, resolved from the report's md5 or set by
     * saveSign. Non-null after loading means a signature already exists.
     */
    private String signMd5List;
    /**
     * 0 is the homeowner, 1 the accompanying inspector and 2 the homeowner's repair confirmation,
     * matching the titles set in initViews. Any other value gets no title, no menu and no result.
     */
    private int signType = 0;
    private FileResourceService fileResourceService = ARouter.getInstance().navigation(FileResourceService.class);

    @Override
    protected boolean isPageStatsDisabled() {
        return false;
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_activity_sign);
        setTitleRes(R.string.building_sign);
        loadSignData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            confirmExit();
            return true;
        } else if (itemId == R.id.action_reject_receive_house) {
            // Rejection is refused with a toast when the report's status is 2. Otherwise it is
            // offered only while the pad has no strokes, so a menu action never discards a drawing
            // in progress.
            if (ObjectUtil.isEqual(houseReport.getStatus(), 2)) {
                ToastUtils.showToast(this, getString(R.string.building_can_not_reject_receive_house));
            } else if (signView != null && signView.getDrawPathSize() == 0) {    // 签名时不进行操作
                showRejectReasonDialog();
            }
            return true;
        } else if (itemId == R.id.action_need_repair_again) {
            // Same no-strokes guard as rejection; both items return true even when nothing
            // happens, so the base class never handles them.
            if (signView != null && signView.getDrawPathSize() == 0) {    // 签名时不进行操作
                showRepairAgainDialog();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The repair menu appears only for type 2 and only while no stored signature is shown.
        // initViews and the re-sign button call invalidateOptionsMenu so this runs again after
        // signed changes.
        if (!signed) {
            MenuInflater inflater = getMenuInflater();
            if (signType == 2) {
                inflater.inflate(R.menu.house_menu_repair_sign, menu);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    private void confirmExit() {
        // Confirmation is asked only when the visible pad holds unsaved strokes; every way out
        // reports RESULT_CANCELED.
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

    private void loadSignData() {
        settingService = ARouter.getInstance().navigation(SettingService.class);
        Intent intent = getIntent();
        // A missing REPOSSESSION_ID gives -1. If no report loads, the activity shows a toast and
        // finishes before initViews, so no views or listeners are set up.
        long reportId = intent.getLongExtra("REPOSSESSION_ID", -1);
        houseReport = HouseReportManager.getInstance().loadReport(reportId);
        if (houseReport == null) {
            ToastUtils.showToast(SignActivity.this, R.string.load_data_error);
            finish();
            return;
        }
        // signType chooses which md5 field of the report to read. A non-empty md5 is resolved
        // through fileResourceService to the image's local path; an empty one leaves signMd5List
        // null, so the pad is shown.
        signType = intent.getIntExtra("sign_type", 0);
        switch (signType) {
            case 0: {
                //业主签名
                String signMd5 = houseReport.getSign_md5_list();
                if (!TextUtils.isEmpty(signMd5)) {
                    signMd5List = fileResourceService.getFilePathByMd5(signMd5);
                }
                break;
            }
            case 1: {
                //陪验人员签名
                String signMd5 = houseReport.getAccompany_sign_md5_list();
                if (!TextUtils.isEmpty(signMd5)) {
                    signMd5List = fileResourceService.getFilePathByMd5(signMd5);
                }
                break;
            }
            case 2: {
                //整改完成后签名
                String signMd5 = houseReport.getRepair_sign_md5_list();
                if (!TextUtils.isEmpty(signMd5)) {
                    signMd5List = fileResourceService.getFilePathByMd5(signMd5);
                }
                break;

            }
            default:
                break;
        }

        initViews();
    }

    private void initViews() {
        switch (signType) {
            case 0: {
                setTitleRes(R.string.building_homeowner_sign);
                break;
            }
            case 1: {
                setTitleRes(R.string.building_accompanying_inspector_sign);
                break;
            }
            case 2: {
                setTitleRes(R.string.building_homeowner_repair_confirm_sign);
                break;
            }
            default:
                break;
        }

        signView = (SignView) findViewById(R.id.sv_sign);
        signImageView = (ImageView) findViewById(R.id.iv_show_sign);
        saveButton = (Button) findViewById(R.id.btn_sign_save);
        int screenWidth = DensityUtils.getScreenWidth(this);
        int screenHeight = DensityUtils.getScreenHeight(this);

        // An existing signature hides the pad and shows the image. A missing file only triggers a
        // toast, and decoding still runs with the screen size as the sampling bound. Setting
        // signed and rebuilding the menu removes the repair menu.
        if (signMd5List != null) {
            signView.setVisibility(View.GONE);
            signImageView.setVisibility(View.VISIBLE);
            File f = new File(signMd5List);
            if (!f.exists()) {
                ToastUtils.showToast(this, getString(R.string.building_no_sign_photo));
            }
            Bitmap bitmap = ImageUtils.decodeSampledBitmap
                    (signMd5List, screenWidth, screenHeight);
            signImageView.setImageBitmap(bitmap);
            signed = true;
            invalidateOptionsMenu();
        } else {
            signView.setVisibility(View.VISIBLE);
            signImageView.setVisibility(View.GONE);
        }
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveSign();
            }
        });
        // The save button is hidden while a stored signature is on screen, so the user must tap
        // re-sign before saving.
        saveButton.setVisibility(signed ? View.GONE : View.VISIBLE);

        Toolbar.LayoutParams params = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT);
        againTextView = new TextView(this);
        // This padding is 50 raw pixels, not converted from dp.
        againTextView.setPadding(50, 0, 50, 0);
        againTextView.setTextColor(getResources().getColor(R.color.white));
        againTextView.setGravity(Gravity.CENTER);
        againTextView.setText(getString(R.string.building_sign_again));
        againTextView.setTextColor(getResources().getColor(R.color.white));
        againTextView.getPaint().setFakeBoldText(true);
        getToolbar().addView(againTextView, params);
        // Re-signing swaps the stored image for an empty pad, clears signed, restores the save
        // button and rebuilds the menu. When the pad is already showing, it only erases the
        // strokes.
        againTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (signImageView.getVisibility() == View.VISIBLE) {
                    signImageView.setVisibility(View.GONE);
                    signView.setVisibility(View.VISIBLE);
                    signed = false;
                    saveButton.setVisibility(View.VISIBLE);
                    invalidateOptionsMenu();
                }
                signView.clearAll();
            }
        });

        // For the homeowner signature, re-signing is disabled and greyed out when
        // HouseReportManager reports the report's sign md5 as not uploaded; a disabled view
        // ignores clicks.
        if (signType == 0) {
            if (!HouseReportManager.getInstance().isSignMd5Uploaded(houseReport)) {
                againTextView.setEnabled(false);
                againTextView.setTextColor(getResources().getColor(R.color.base_text_grey_2));
            }
        }

    }

    /**
     * 保存签名图片
     */
    private void saveSign() {
        // While the stored image is showing, saving leaves the report unchanged and closes with
        // RESULT_CANCELED.
        if (signImageView.getVisibility() == View.VISIBLE) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (signView.getDrawPathSize() != 0) {
            // Same steps as the check-sign save: render the pad, save it under a server-time
            // timestamp name, hash it (a random UUID when the hash is empty), move it to a path
            // built from the md5, and register it as a FileResource with no URL.
            Bitmap bitmap = ImageUtils.getBitmapFromView(signView);
            String fileName = new SimpleDateFormat("yyyyMMddHHmmss")
                    .format(ServerTimeHelper.getCalibratedTimeMillis());
            String dir = FileDirUtil.getMediaDir(activity, "yanfang", 1, 2);
            String path = dir + fileName;
            ImageUtils.saveBitmap(bitmap, path);
            ImageUtils.recycleBitmap(bitmap);
            String md5 = FileUtil.getFileMd5(new File(path));
            if (TextUtils.isEmpty(md5)) {
                md5 = UUID.randomUUID().toString();
            }
            String newDir = FileDirUtil.appendInitialDir(dir, md5);
            signMd5List = newDir + md5;
            FileUtil.moveFileByPath(path, signMd5List);
            //添加图片到FileResource
            FileResource fileResource = new FileResource();
            fileResource.setPath(signMd5List);
            fileResource.setMd5(md5);
            fileResource.setUrl(null);
            fileResourceService.saveFileResource(fileResource);
            // setSignResult runs before finish so that the result code and extras reach the
            // caller.
            setSignResult(md5);

            ToastUtils.showToast(this, R.string.building_sign_succeed);
            finish();
        } else {
            // An empty pad is reported with a toast and the activity stays open.
            ToastUtils.showToast(this, R.string.building_sign_should_not_be_empty);
        }
    }

    private void showRejectReasonDialog() {
        Team team = teamService.getCurrentTeam();
        // Rejection causes are fetched for the current team; with no team or an empty list, a
        // toast is shown and no dialog opens.
        List rejectReceiveHouseCause = team != null ? HouseReportManager.getInstance().getRefusedAcceptBuildCauses(team.getId()) : null;
        if (ListUtil.isEmpty(rejectReceiveHouseCause)) {
            ToastUtils.showToast(this, getString(R.string.building_setting_of_reject_receive_house_reason_not_exist));
            return;
        }
        new RejectReceiveReasonDialogFragment(rejectReceiveHouseCause, new RejectReceiveReasonDialogFragment.ReasonSelectListener() {
            @Override
            public void onReasonSelected(String reason) {
                // Rejecting records the reason, clears the homeowner signature md5, sets
                // sign_status 2 and returns result code 111 with the reason in SIGN_COMMENT.
                houseReport.setSign_comment(reason);
                houseReport.setSign_md5_list("");
                houseReport.setSign_status(2);
                Intent intent = new Intent();
                intent.putExtra("SIGN_COMMENT", reason);
                setResult(111, intent);
                finish();
            }
        }).show(getSupportFragmentManager(), RejectReceiveReasonDialogFragment.class.getSimpleName());
    }

    /**
     * 选择整改后再次验房
     */
    private void showRepairAgainDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setTitle(R.string.building_need_repair_again);
        builder.setMessage(getString(R.string.building_repair_confirm_dialog_message));
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming sets repair_status 1, clears the repair signature md5 and returns
                // result code 114 with no data; Cancel only closes the dialog.
                houseReport.setRepair_status(1);
                houseReport.setRepair_sign_md5_list("");
                setResult(114);
                finish();
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    private void setSignResult(String md5) {
        // Writes md5 into the field chosen by signType and picks the result code. Type 0 sets
        // sign_status 1 and returns 110 with SIGN_MD5 and SIGN_STATUS 1. Type 1 returns 112 with
        // SIGN_MD5 only. Type 2 sets repair_status 2 and returns 113 with SIGN_STATUS 2. Any other
        // signType sets no result.
        switch (signType) {
            case 0: {
                houseReport.setSign_md5_list(md5);
                houseReport.setSign_status(1);
                Intent intent = new Intent();
                intent.putExtra("SIGN_MD5", md5);
                intent.putExtra("SIGN_STATUS", 1);
                setResult(110, intent);
                break;
            }
            case 1: {
                houseReport.setAccompany_sign_md5_list(md5);
                Intent intent = new Intent();
                intent.putExtra("SIGN_MD5", md5);
                setResult(112, intent);
                break;
            }
            case 2:
                houseReport.setRepair_sign_md5_list(md5);
                houseReport.setRepair_status(2);
                Intent intent = new Intent();
                intent.putExtra("SIGN_MD5", md5);
                intent.putExtra("SIGN_STATUS", 2);  // 处于已整改状态
                setResult(113, intent);
                break;
            default:
                break;
        }
    }

}
