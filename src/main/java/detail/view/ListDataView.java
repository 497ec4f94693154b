/*
 * View contract that receives a raw list of items to show.
 */
package detail.view;

import java.util.List;

public interface ListDataView {
    void showList(List list);
}
