/*
 * Robolectric test that inflates two layouts through DataBindingUtil, one from the building module
 * and one from the measure module, and checks that each binding field points at the view with the
 * expected id.
 */
package app.binding;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.measure.binding.AppointBaseBinding;

/** Hand-written data bindings: each field holds the view of its own id. */
@RunWith(RobolectricTestRunner.class)
public class BindingSlotsTest {

    @Test
    public void eachFieldHoldsTheViewOfItsOwnId() {
        // Inflation uses the Robolectric application as context.
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());

        // No parent and attachToParent false, so the binding's root is a standalone view.
        FilterBinding filter = DataBindingUtil.inflate(inflater,
                cn.nordalix.building.R.layout.building_layout_issue_status_sub_filter_item, null, false);
        assertEquals(cn.nordalix.building.R.id.ll_filter_root, filter.filterRoot.getId());
        assertEquals(cn.nordalix.building.R.id.ll_select_all, filter.selectAll.getId());
        // the title row is the one holding the title's two dotted lines
        assertEquals(2, filter.titleLayout.getChildCount());

        // This binding class is in another package, and its layout and ids come from the measure
        // module's R.
        AppointBaseBinding appoint = DataBindingUtil.inflate(inflater,
                cn.nordalix.measure.R.layout.measure_layout_batch_appoint, null, false);
        assertEquals(cn.nordalix.measure.R.id.tv_cancel_appoint, appoint.cancelAppointText.getId());
        assertEquals(cn.nordalix.measure.R.id.tv_appoint_person, appoint.appointPersonText.getId());
        assertEquals(cn.nordalix.measure.R.id.tv_appoint_time, appoint.appointTimeText.getId());
    }
}
