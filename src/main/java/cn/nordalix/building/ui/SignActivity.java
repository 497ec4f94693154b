/*
 * Captures or shows one of three signatures on a repossession record, picked by the "sign_type"
 * extra: 0 homeowner, 1 accompanying inspector, 2 repair confirmation. loadSignData reads the
 * record and, when the matching MD5 field is set, resolves the stored file path. initViews then
 * shows either that stored image or the empty drawing pad, and the hasSavedSign flag decides
 * whether the toolbar save text and the menu actions appear. Saving writes the drawn bitmap to a
 * timestamped file, copies it to a path keyed by its MD5, registers a FileResource and stores the
 * MD5 on the record. Menu actions can instead reject the house or ask for repair again, each
 * clearing a signature field and finishing with its own result code.
 */
package cn.nordalix.building.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.nordalix.bizbase.util.FilePathUtils;
import cn.nordalix.util.common.TimeUtils;
import cn.nordalix.brirevio.db.dataobject.building.BuildingRepossessionInfo;
import cn.nordalix.brirevio.db.dataobject.common.FileResource;
import cn.nordalix.brirevio.db.dataobject.common.Project;
import cn.nordalix.brirevio.db.dataobject.common.Team;
import cn.nordalix.brirevio.db.dataobject.common.TeamSetting;
import cn.nordalix.brirevio.service.base.SettingService;
import cn.nordalix.building.R;
import cn.nordalix.building.BuildingConstants;
import cn.nordalix.building.biz.manager.ProjectTeamService;
import cn.nordalix.building.biz.manager.RepossessionDataManager;
import cn.nordalix.building.biz.manager.SignFileService;
import cn.nordalix.building.ui.fragment.RejectReceiveReasonDialogFragment;
import cn.nordalix.building.widget.SignView;
import cn.nordalix.util.common.ImageUtils;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.util.common.FileMd5Utils;
import cn.nordalix.util.common.FileUtil;
import cn.nordalix.util.common.ToastUtils;
import util.DensityUtils;
import app.base3.BaseActivity;

import com.alibaba.android.arouter.launcher.ARouter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.UUID;

public class SignActivity extends BaseActivity {

    /**
     * True while a stored signature image is shown. While true, onCreateOptionsMenu adds no reject
     * or repair actions and the save text starts hidden. Each change is followed by
     * invalidateOptionsMenu so the menu is rebuilt.
     */
    private boolean hasSavedSign = false;
    private boolean canSign = true;

    private SignView signView;
    private ImageView signImageView;
    private Button resignButton;
    private TextView saveTextView;

    /**
     * Stays null when there is no stored signature, and initViews branches on that. After a save
     * it holds the MD5-keyed copy of the new image.
     */
    private String signFilePath;
    /**
     * Stays 0 when no REPOSSESSION_ID is passed, because loadSignData returns before it reads
     * "sign_type".
     */
    private int signType = 0;
    /**
     * Null when the intent carries no REPOSSESSION_ID. saveSignMd5 and onCreateOptionsMenu check
     * for that.
     */
    private BuildingRepossessionInfo repossessionInfo;
    private SettingService settingService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.building_activity_sign);
        setToolbarTitle(R.string.building_sign);

        // Must run before initViews, which reads the signType and signFilePath set here.
        loadSignData();
        initViews();
    }

    private void loadSignData() {
        settingService = ARouter.getInstance().navigation(SettingService.class);
        Intent intent = this.getIntent();
        // -1 marks a missing id. The boxed value is unboxed for the comparison.
        Long repossessionId = intent.getLongExtra("REPOSSESSION_ID", -1);
        if (repossessionId == -1) {
            return;
        }
        repossessionInfo = RepossessionDataManager.getInstance().getRepossessionInfo(repossessionId);
        signType = intent.getIntExtra("sign_type", 0);
        // Each type reads its own MD5 field. A null or empty field, or an unknown type, leaves
        // signFilePath null, so the blank pad is shown.
        switch (signType) {
            case 0:
                String signMd5 = repossessionInfo.getSign_md5_list();
                if (!TextUtils.isEmpty(signMd5)) {
                    signFilePath = SignFileService.getInstance().getFilePath(signMd5);
                }
                break;
            case 1:
                String proprietorMd5 = repossessionInfo.getAccompany_sign_md5_list();
                if (!TextUtils.isEmpty(proprietorMd5)) {
                    signFilePath = SignFileService.getInstance().getFilePath(proprietorMd5);
                }
                break;
            case 2:
                String repairMd5 = repossessionInfo.getRepair_sign_md5_list();
                if (!TextUtils.isEmpty(repairMd5)) {
                    signFilePath = SignFileService.getInstance().getFilePath(repairMd5);
                }
                break;
            default:
                break;
        }
    }

    private void initViews() {
        switch (signType) {
            case 0:
                setToolbarTitle(R.string.building_homeowner_sign);
                break;
            case 1:
                setToolbarTitle(R.string.building_accompanying_inspector_sign);
                break;
            case 2:
                setToolbarTitle(R.string.building_homeowner_repair_confirm_sign);
                break;
            default:
                break;
        }

        signView = (SignView) findViewById(R.id.sv_sign);
        signImageView = (ImageView) findViewById(R.id.iv_show_sign);
        resignButton = (Button) findViewById(R.id.btn_sign_again);

        // The screen size bounds the sampling when the stored image is decoded, so a large file is
        // not loaded at full resolution.
        int width = DensityUtils.getScreenWidth(this);
        int height = DensityUtils.getScreenHeight(this);

        if (signFilePath == null) {
            signView.setVisibility(View.VISIBLE);
            signImageView.setVisibility(View.GONE);
        } else {
            signView.setVisibility(View.GONE);
            signImageView.setVisibility(View.VISIBLE);

            File path = new File(signFilePath);
            // A missing file only raises a toast. Decoding still runs and the signature still
            // counts as saved.
            if (!path.exists()) {
                ToastUtils.showToast(this, getString(R.string.building_no_sign_photo));
            }
            signImageView.setImageBitmap(ImageUtils.decodeSampledBitmap(signFilePath, width, height));
            hasSavedSign = true;
            // Rebuilds the menu now that hasSavedSign is true, which drops the reject and repair
            // actions.
            invalidateOptionsMenu();
        }

        resignButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches from the stored image back to the pad, clears the saved flag and shows
                // the save text. saveTextView already exists by then, because it is created later
                // in initViews, before any click can arrive.
                if (signImageView.getVisibility() == View.VISIBLE) {
                    signImageView.setVisibility(View.GONE);
                    signView.setVisibility(View.VISIBLE);
                    hasSavedSign = false;
                    saveTextView.setVisibility(View.VISIBLE);
                    invalidateOptionsMenu();
                }
                // Runs even when the pad is already showing, so pressing the button discards any
                // strokes drawn so far.
                signView.clear();
            }
        });
        // Only the homeowner signature is checked. When it may not be changed, the disabled button
        // keeps the stored image in place.
        if (signType == 0) {
            if (!RepossessionDataManager.getInstance().isSignModifiable(repossessionInfo)) {
                resignButton.setEnabled(false);
            }
        }

        // The save action is a TextView added to the right end of the toolbar rather than a menu
        // item. It starts hidden and is shown below only when no signature is stored.
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.MATCH_PARENT, Gravity.RIGHT);
        saveTextView = new TextView(this);
        saveTextView.setVisibility(View.GONE);
        saveTextView.setPadding(50, 0, 50, 0);
        saveTextView.setTextColor(getResources().getColor(R.color.white));
        saveTextView.setGravity(Gravity.CENTER);
        saveTextView.setText(getString(R.string.save));
        saveTextView.getPaint().setFakeBoldText(true);
        this.getToolbar().addView(saveTextView, layoutParams);
        saveTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSign();
            }
        });
        if (!hasSavedSign) {
            saveTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The actions appear only while the pad is in use and a record exists. Type 0 shows reject
        // unless the project setting equals SETTING_ON, so null or any other value shows it. Type
        // 2 shows repair-again, and type 1 shows nothing.
        if (!hasSavedSign && repossessionInfo != null) {
            MenuInflater inflater = getMenuInflater();
            switch (signType) {
                case 0:
                    String hideRejectHouseAtton = settingService.getProjectSetting(
                            repossessionInfo.getProject_id(), "PROJ_NO_SHOW_REFUSED_ACCEPT_HOURSE");
                    if (hideRejectHouseAtton == null || !hideRejectHouseAtton.equals(BuildingConstants.SETTING_ON)) {
                        inflater.inflate(R.menu.building_menu_owner_sign_action, menu);
                    }

                    break;
                case 2:
                    inflater.inflate(R.menu.building_menu_repair_sign_action, menu);
                    break;
                case 1:
                default:
                    break;
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            confirmExit();
            return true;
        }

        if (id == R.id.action_reject_receive_house) {
            // Status 2 blocks rejection with a toast. Both reject and repair-again go ahead only
            // when the pad has no strokes. Otherwise the item is still consumed and nothing
            // happens.
            if ((repossessionInfo.getStatus() != null) && (repossessionInfo.getStatus() == 2)) {
                ToastUtils.showToast(SignActivity.this, getString(R.string.building_can_not_reject_receive_house));
            } else {
                if ((signView != null) && (signView.getDrawPathSize() == 0)) {
                    showRejectReceiveDialog();
                }
            }
            return true;
        }

        if (id == R.id.action_need_repair_again) {
            if ((signView != null) && (signView.getDrawPathSize() == 0)) {
                showRepairAgainDialog();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void showRepairAgainDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setTitle(R.string.building_need_repair_again);
        builder.setMessage(getString(R.string.building_repair_confirm_dialog_message));
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Repair-again sets repair_status 1, empties the repair signature and returns
                // result 17.
                repossessionInfo.setRepair_status(1);
                repossessionInfo.setRepair_sign_md5_list("");
                RepossessionDataManager.getInstance().updateRepairSign(repossessionInfo);
                setResult(17);
                finish();
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    private void showRejectReceiveDialog() {
        // Reject reasons come from the team of the record's project. With no team or an empty
        // list, a toast is shown and no dialog opens.
        Project project = ProjectTeamService.getInstance().getProject(repossessionInfo.getProject_id());
        Team team = ProjectTeamService.getInstance().getTeam(project.getTeam_id());
        List<TeamSetting> rejectReasonList = null;
        if (team != null) {
            rejectReasonList = RepossessionDataManager.getInstance().getRejectReasonSettings(team.getId());
        }

        if (ListUtil.isEmpty(rejectReasonList)) {
            ToastUtils.showToast(SignActivity.this, getString(R.string.building_setting_of_reject_receive_house_reason_not_exist));
            return;
        }

        RejectReceiveReasonDialogFragment rejectReasonDialogFragment = new RejectReceiveReasonDialogFragment(rejectReasonList,
                new RejectReceiveReasonDialogFragment.ReasonSelectListener() {
                    @Override
                    public void onReasonSelected(String reason) {
                        // The chosen reason becomes sign_comment, the owner signature is emptied
                        // and sign_status is set to 2, then the activity returns result 14.
                        repossessionInfo.setSign_comment(reason);
                        repossessionInfo.setSign_md5_list("");
                        repossessionInfo.setSign_status(2);
                        RepossessionDataManager.getInstance().updateOwnerSign(repossessionInfo);
                        setResult(14);
                        finish();
                    }
                });
        rejectReasonDialogFragment.show(getSupportFragmentManager(), RejectReceiveReasonDialogFragment.class.getSimpleName());
    }

    private void saveSign() {
        if (signImageView.getVisibility() == View.VISIBLE) {
            // 表明已签字且无修改
            setResult(RESULT_CANCELED);
            finish();
        } else {
            // With an empty pad, only a toast is shown and the activity stays open.
            if (signView.getDrawPathSize() != 0) {
                Bitmap signBitmap = ImageUtils.getBitmapFromView(signView);
                String tempFilePath;
                // Names the first copy of the image after the current time, to the second.
                String fileNameStr = new SimpleDateFormat("yyyyMMddHHmmss").format(TimeUtils.currentTimeMillis());
                String dirPath = FilePathUtils.getDirPath(context, "yanfang", 1, 2);
                tempFilePath = dirPath + fileNameStr;
                ImageUtils.saveBitmap(signBitmap, tempFilePath);
                // The bitmap is recycled once it has been written, so it must not be used after
                // this point.
                ImageUtils.recycleBitmap(signBitmap);
                File file = new File(tempFilePath);
                // The file's MD5 is its storage key. If the hash comes back empty, a random UUID
                // is used so the key is never empty.
                String md5 = FileMd5Utils.getFileMd5(file);
                if (TextUtils.isEmpty(md5)) {
                    md5 = UUID.randomUUID().toString();
                }
                String relativeFilePath = FilePathUtils.getMd5FileDir(dirPath, md5);
                // The final path is the MD5 directory under dirPath followed by the MD5 itself,
                // and the record refers to the file through this key.
                signFilePath = relativeFilePath + md5;
                FileUtil.copyFile(tempFilePath, signFilePath);
                FileResource fileResource = new FileResource();
                fileResource.setPath(signFilePath);
                fileResource.setMd5(md5);
                // Only the local path and the MD5 are recorded, with no URL.
                fileResource.setUrl(null);
                SignFileService.getInstance().saveFileResource(fileResource);
                // Sets the result code for the type. The toast and finish still run when there is
                // no record, and then no result is set.
                saveSignMd5(md5);

                ToastUtils.showToast(this, R.string.building_sign_succeed);
                finish();
            } else {
                ToastUtils.showToast(this, R.string.building_sign_should_not_be_empty);
            }
        }
    }

    private void saveSignMd5(String signMd5) {
        // Result codes are 13 homeowner, 15 accompanying and 16 repair. Homeowner also sets
        // sign_status 1, and repair sets repair_status 2. An unknown type stores nothing and
        // leaves the result unset. Without a record nothing is stored either.
        if (repossessionInfo == null) {
            return;
        }
        switch (signType) {
            case 0:
                repossessionInfo.setSign_md5_list(signMd5);
                repossessionInfo.setSign_status(1);
                RepossessionDataManager.getInstance().updateOwnerSign(repossessionInfo);
                setResult(13);
                break;
            case 1:
                repossessionInfo.setAccompany_sign_md5_list(signMd5);
                RepossessionDataManager.getInstance().updateAccompanySign(repossessionInfo);
                setResult(15);
                break;
            case 2:
                repossessionInfo.setRepair_sign_md5_list(signMd5);
                repossessionInfo.setRepair_status(2);
                RepossessionDataManager.getInstance().updateRepairSign(repossessionInfo);
                setResult(16);
                break;
            default:
                break;
        }
    }

    /**
     * Only a pad with strokes asks first: OK discards the drawing and finishes as canceled, while
     * Cancel keeps the activity open. Every other case finishes as canceled right away.
     */
    private void confirmExit() {
        if (signView.getVisibility() == View.VISIBLE) {
            if (signView.getDrawPathSize() != 0) {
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
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Routes Back through the same check as the toolbar home button.
     */
    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    protected boolean isDataSyncEnabled() {
        return false;
    }

}
