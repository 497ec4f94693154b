package cn.nordalix.building.biz.service.person;

import static org.junit.Assert.assertEquals;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.nordalix.brirevio.db.dataobject.common.User;
import cn.nordalix.brirevio.service.define.SelectPartnerPersonService;
import cn.nordalix.building.Buildings;

/** The repairer picker's provider, found by the path the building router hands the person screen: the task's repairers from its roles. */
@RunWith(RobolectricTestRunner.class)
public class SelectRepairerServiceTest {

    @Test
    public void theTasksRepairersAreOffered() {
        Buildings.synced();
        user(9001, "bob");
        user(9002, "carol");
        Buildings.role(2, 9001, 20);
        Buildings.role(3, 9002, 10);
        // the person screen finds the provider by the PATH the building router hands it
        SelectPartnerPersonService picker = (SelectPartnerPersonService) ARouter.getInstance().build("/building/service/select/repairer").navigation();
        List<User> repairers = picker.getPartnersFromArgs(new ArrayList<>(List.of(String.valueOf(Buildings.PROJECT),
                String.valueOf(Buildings.TASK))));
        assertEquals(1, repairers.size());
        assertEquals("bob", repairers.get(0).getReal_name());
    }

    private static void user(long id, String name) {
        User user = new User();
        user.setId(id);
        user.setUser_name(name);
        user.setReal_name(name);
        Buildings.db().getUserDao().insertOrReplace(user);
    }
}
