package cn.nordalix.building.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cn.nordalix.brirevio.db.dataobject.building.BuildingTask;
import cn.nordalix.brirevio.db.dataobject.common.CheckItem;
import cn.nordalix.building.Buildings;
import cn.nordalix.building.R;
import cn.nordalix.combine.SignedIn;

/** Check a task by check item: the task's root category opens down to its leaf, whose check items are listed. */
@RunWith(RobolectricTestRunner.class)
public class CheckTaskTest {

    @Test
    public void theCheckItemTabListsTheCategorysCheckItems() {
        BuildingTask task = Buildings.synced().getBuildingTaskDao().load(Buildings.TASK);
        task.setRecord_pattern_list(List.of("check_item"));
        Buildings.db().getBuildingTaskDao().update(task);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CheckActivity.class).putExtra("TASK_ID", Buildings.TASK);
        CheckActivity check = Robolectric.buildActivity(CheckActivity.class, open).setup().get();
        ListView checkItems = check.findViewById(R.id.lv_check_item);
        SignedIn.waitFor(() -> checkItems.getAdapter().getCount() == 2);
        assertEquals("Honeycombing", ((CheckItem) checkItems.getAdapter().getItem(0)).getName());
        assertEquals("Cracks", ((CheckItem) checkItems.getAdapter().getItem(1)).getName());
        assertTrue(SignedIn.texts(check.getWindow().getDecorView()).contains("Structure/Concrete"));
    }
}
