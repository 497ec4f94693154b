package cn.nordalix.polling.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.name.Session;
import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.brirevio.db.dataobject.polling.PollingZonePointRule;
import cn.nordalix.brirevio.db.dataobject.polling.PollingZoneRule;
import cn.nordalix.brirevio.service.base.area.AreaBaseService;
import cn.nordalix.brirevio.service.base.category.CategoryBaseService;
import cn.nordalix.combine.SignedIn;
import cn.nordalix.polling.Patrol;
import cn.nordalix.polling.R;
import cn.nordalix.polling.biz.service.zone.PollingZoneRuleService;
import server.StandInServer;

/**
 * A measure top category opens its areas; an area's input screen shows the zone of the check item
 * picked there, whose values are scored by the rule's formula as they are typed.
 */
@RunWith(RobolectricTestRunner.class)
public class MeasureInputTest {

    /** Only point A needs a design value; once it has one, A's and B's values get the formula's pass state. */
    @Test
    public void aMixedRuleWithItsDesignValueFilledScoresTheValues() {
        StandInServer s = Patrol.server(1);
        Patrol.item(s, "m", "Plastering", String.valueOf(Session.userId())).put("task_type", 1);
        // the check items, the project's area and the rule of m1 as the syncs store them
        ARouter.getInstance().navigation(CategoryBaseService.class).saveOrDeleteCategories(new ArrayList<>(List.of(
                CategoryCheckTest.category(11, "m", null, "/", "Plastering", 0),
                CategoryCheckTest.category(12, "m1", "m", "/m/", "Wall flatness", 1))));
        Area block = new Area();
        block.setId(9L);
        block.setProject_id(71);
        block.setName("Block 9");
        block.setPath("/");
        ARouter.getInstance().navigation(AreaBaseService.class).saveAreas(new ArrayList<>(List.of(block)));
        // A within 1 of its design value passes; B always does
        ARouter.getInstance().navigation(PollingZoneRuleService.class).saveZoneRules("m", new ArrayList<>(List.of(new PollingZoneRule(1L, "m", "m1",
                "", 1, "function calc(p) { var ok = Math.abs(parseFloat(p.a.data) - p.a.design_value) <= 1 ? 1 : 0;"
                        + " return {score: ok, a: {ok_total: ok, total: 1, seq: '' + ok}, b: {ok_total: 1, total: 1, seq: '1'}}; }",
                1, 1, 1, "", new ArrayList<>(List.of(point("a", "Wall A", true), point("b", "Wall B", false))), 1L, 0L))));

        MainActivity home = Patrol.home();
        SignedIn.tapRow(home, R.id.rv_list, "Plastering");
        Intent select = SignedIn.started(home);
        assertEquals(MeasureSelectAreaActivity.class.getName(), select.getComponent().getClassName());
        MeasureSelectAreaActivity areas = Robolectric.buildActivity(MeasureSelectAreaActivity.class, select).setup().get();
        SignedIn.click(areas.findViewById(R.id.btn_add_area));
        shadowOf(areas).receiveResult(SignedIn.started(areas), Activity.RESULT_OK, new Intent().putExtra("AREA_ID", "9"));
        SignedIn.waitFor(() -> SignedIn.find(areas.getWindow().getDecorView(), "Block 9") != null);
        SignedIn.tapOnScreen(SignedIn.find(areas.getWindow().getDecorView(), "Block 9"));
        MeasureInputActivity input = Robolectric.buildActivity(MeasureInputActivity.class, SignedIn.started(areas)).setup().get();
        SignedIn.tapText(input, input.getString(R.string.please_select));
        shadowOf(input).receiveResult(SignedIn.started(input), Activity.RESULT_OK, new Intent().putExtra("CATEGORY_KEY", "m1"));
        View root = input.getWindow().getDecorView();
        SignedIn.waitFor(() -> SignedIn.find(root, "Wall B") != null && field(root, "Wall B", false) != null);

        // each tap on a field takes the focus from the one typed before, which keeps its text
        EditText design = field(root, "Wall A", true);
        EditText a = field(root, "Wall A", false);
        EditText b = field(root, "Wall B", false);
        SignedIn.click(design);
        design.setText("20");
        SignedIn.click(a);
        a.setText("20.5");
        SignedIn.click(b);
        b.setText("3");
        SignedIn.click(design);
        // level 1 is the pass background ('1' in the formula's seq)
        assertEquals(1, a.getBackground().getLevel());
        assertEquals(1, b.getBackground().getLevel());
    }

    /** The point's design field (beside its name) or its first value field (in the grid under it). */
    private static EditText field(View root, String point, boolean design) {
        View pointView = (View) SignedIn.find(root, point).getParent();
        if (design) {
            return pointView.findViewById(R.id.et_value);
        }
        ViewGroup points = (ViewGroup) pointView.getParent();
        return points.getChildAt(points.indexOfChild(pointView) + 1).findViewById(R.id.et_value);
    }

    private static PollingZonePointRule point(String key, String name, boolean design) {
        PollingZonePointRule point = new PollingZonePointRule();
        point.setKey(key);
        point.setName(name);
        point.setCount_init(1);
        point.setCount_min(1);
        point.setCount_max(1);
        point.setData_type(1);
        point.setPoint_type(1);
        point.setDesign_value_reqd(design);
        return point;
    }
}
