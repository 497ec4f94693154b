package cn.nordalix.polling.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.brirevio.db.dataobject.common.CategoryAttachment;
import cn.nordalix.brirevio.db.dataobject.polling.PollingCategoryScoreRule;
import cn.nordalix.brirevio.db.dataobject.polling.PollingIssue;
import cn.nordalix.brirevio.service.base.CategoryAttachmentService;
import cn.nordalix.brirevio.service.base.category.CategoryBaseService;
import cn.nordalix.combine.SignedIn;
import cn.nordalix.polling.Patrol;
import cn.nordalix.polling.R;
import cn.nordalix.polling.biz.service.category.TaskTopCategoryService;
import cn.nordalix.polling.biz.service.check.CategoryScoreRuleService;
import cn.nordalix.polling.biz.service.issue.PollingIssueService;
import polling.binding.ActivityCategoryLeafBinding;
import polling.binding.EditScoreBinding;
import polling.binding.PollingActivityBinding;
import server.StandInServer;

/**
 * A top category opens its checks: the leaf check items under it, grouped by their father, from
 * the synced category tree; a leaf opens its check result screen, where it is scored.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryCheckTest {

    @Test
    public void aTopCategoryListsItsLeafChecksAndALeafOpensItsResult() {
        Patrol.server(1);
        openLeafResult();
    }

    /** A check's attachment shows its description on the check result screen. */
    @Test
    public void aChecksAttachmentShowsItsDescription() {
        Patrol.server(1);
        Intent open = openLeafResult();
        // the check's attachment as the category sync stores it
        ARouter.getInstance().navigation(CategoryAttachmentService.class).saveCategoryAttachments(new ArrayList<>(List.of(
                new CategoryAttachment(1L, 5L, "k1", "k1a1", 1, 1, "m-1", "Sign above each exit", 1L, 0L))));
        CategoryCheckResultActivity result = Robolectric.buildActivity(CategoryCheckResultActivity.class, open).setup().get();
        SignedIn.waitFor(() -> SignedIn.texts(result.getWindow().getDecorView()).contains("Sign above each exit"));
    }

    /**
     * A full mark scores the check by its synced rule: the base, less the deduction for the
     * number of issues of each condition; the score screen shows the same.
     */
    @Test
    public void aFullMarkIsScoredByTheRuleLessItsDeductions() {
        Patrol.server(1);
        PollingCategoryScoreRule rule = new PollingCategoryScoreRule();
        rule.setTeam_id(Patrol.TASK);
        rule.setKey("k1a1");
        rule.setCategory_path_and_key("/k1/k1a/k1a1/");
        rule.setBase_score(10F);
        rule.setMin_score(0F);
        rule.setMax_score(10F);
        rule.setCondition_array(new ArrayList<>(List.of("Minor")));
        rule.setIssue_number_array(new ArrayList<>(List.of("1~3")));
        rule.setScore_array(new ArrayList<>(List.of(-4F)));
        // as the patrol sync stores the rule and an issue found under the check
        ARouter.getInstance().navigation(CategoryScoreRuleService.class).replaceRules(Patrol.TASK, "k1a1", new ArrayList<>(List.of(rule)));
        PollingIssue issue = new PollingIssue();
        issue.setUuid("p-9");
        issue.setTask_id(Patrol.TASK);
        issue.setProject_id(71L);
        issue.setCategory_key("k1a1");
        issue.setCategory_path_and_key("/k1/k1a/k1a1/");
        issue.setCondition(0);
        issue.setStatus(20);
        issue.setUpdate_at(1L);
        issue.setDelete_at(0L);
        ARouter.getInstance().navigation(PollingIssueService.class).saveIssueLogs(new ArrayList<>(List.of(issue)));

        CategoryCheckResultActivity result = Robolectric.buildActivity(CategoryCheckResultActivity.class, openLeafResult()).setup().get();
        PollingActivityBinding view = ReflectionHelpers.getField(result, "binding");
        SignedIn.tapOnScreen(view.dateView);
        SignedIn.waitFor(() -> "6.00".contentEquals(view.hintView.getText()));
        assertEquals(result.getString(R.string.polling_hit_full_mark), view.totalView.getText().toString());

        // the issue card lists the check's issues; the score card opens its score detail; each is touched at its word
        SignedIn.forgetStarted(result);
        SignedIn.tapOnScreen(SignedIn.find(view.summaryCard, "summaryCard"));
        assertEquals(IssueListActivity.class.getName(), SignedIn.started(result).getComponent().getClassName());
        SignedIn.tapOnScreen(SignedIn.find(view.detailCard, "detailCard"));
        CategoryScoreActivity score = Robolectric.buildActivity(CategoryScoreActivity.class, SignedIn.started(result)).setup().get();
        SignedIn.waitFor(() -> SignedIn.texts(score.getWindow().getDecorView()).contains("6.00"));
    }

    /**
     * A score edited on the second of two top categories reaches the server with the home's sync,
     * whose first row pulls every top category of the task, and stays on the device.
     */
    @Test
    public void aScoreEditedOnTheSecondTopCategoryIsSentWithTheSyncAndKept() {
        StandInServer server = Patrol.server(1);
        MainActivity home = Patrol.home();
        ARouter.getInstance().navigation(CategoryBaseService.class).saveOrDeleteCategories(new ArrayList<>(List.of(
                category(5, "k2", null, "/", "Scaffolding", 0), category(4, "k2a1", "k2", "/k2/", "Guard rails", 1))));
        SignedIn.tapRow(home, R.id.rv_list, "Scaffolding");
        CategoryLeafActivity leafs = Robolectric.buildActivity(CategoryLeafActivity.class, SignedIn.started(home)).setup().get();
        SignedIn.click(((ActivityCategoryLeafBinding) ReflectionHelpers.getField(leafs, "binding")).layoutScore.getRoot());
        EditScoreActivity edit = Robolectric.buildActivity(EditScoreActivity.class, SignedIn.started(leafs)).setup().get();
        EditScoreBinding score = ReflectionHelpers.getField(edit, "binding");
        score.rgWay.check(R.id.radio_score);
        score.etDeduct.setText("4.5");
        score.etReason.setText("Loose rails");
        SignedIn.click(score.btnSaveScore);
        assertTrue(edit.isFinishing());

        SignedIn.click(ReflectionHelpers.getField(home, "syncAllView"));
        Map<String, Object> sent = server.store().last("polling_top_items", "key", "k2");
        SignedIn.waitFor(() -> sent.get("minus_value") instanceof Number value && value.doubleValue() == 4.5);
        assertEquals("Loose rails", sent.get("minus_desc"));
        TaskTopCategoryService tops = ARouter.getInstance().navigation(TaskTopCategoryService.class);
        SignedIn.waitFor(() -> {
            // the sync stores the answered rows anew: for a moment there is none
            var top = tops.loadCategoryById(Patrol.TASK, "k2");
            return top != null && top.getSync_flag() && !top.getUpdated_flag();
        });
        assertEquals(1, (int) tops.loadCategoryById(Patrol.TASK, "k2").getMinus_type());
        assertEquals(4.5F, tops.loadCategoryById(Patrol.TASK, "k2").getMinus_value(), 0F);
    }

    private static Intent openLeafResult() {
        return openLeafResult(Patrol.home());
    }

    /** The synced check tree; from the patrol home its top category opens its leaf checks, and a leaf its check result. */
    static Intent openLeafResult(MainActivity home) {
        // the check item tree as the category sync stores it
        ARouter.getInstance().navigation(CategoryBaseService.class).saveOrDeleteCategories(new ArrayList<>(List.of(
                category(1, "k1", null, "/", "Fire safety", 0), category(2, "k1a", "k1", "/k1/", "Escape routes", 0),
                category(3, "k1a1", "k1a", "/k1/k1a/", "Exit signs lit", 1), category(4, "k2a1", "k2", "/k2/", "Guard rails", 1))));
        SignedIn.tapRow(home, R.id.rv_list, "Fire safety");
        Intent checks = SignedIn.started(home);
        assertEquals(CategoryLeafActivity.class.getName(), checks.getComponent().getClassName());

        CategoryLeafActivity leafs = Robolectric.buildActivity(CategoryLeafActivity.class, checks).setup().get();
        SignedIn.waitFor(() -> SignedIn.texts(leafs.getWindow().getDecorView()).contains("Exit signs lit"));
        assertEquals(false, SignedIn.texts(leafs.getWindow().getDecorView()).contains("Guard rails"));
        SignedIn.forgetStarted(leafs);
        Patrol.rowOf(leafs.getWindow().getDecorView(), "Exit signs lit").findViewById(R.id.ll_main).performClick();
        Intent result = SignedIn.started(leafs);
        assertEquals(CategoryCheckResultActivity.class.getName(), result.getComponent().getClassName());
        return result;
    }

    static Category category(long id, String key, String father, String path, String name, int leaf) {
        Category category = new Category();
        category.setId(id);
        category.setKey(key);
        category.setFather_key(father);
        category.setPath(path);
        category.setName(name);
        category.setNode_status(leaf);
        category.setOrder("1");
        category.setDelete_at(0L);
        category.setUpdate_at(1L);
        return category;
    }
}
