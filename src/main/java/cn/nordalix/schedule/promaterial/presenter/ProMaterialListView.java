/*
 * Listener that loads materials for a work day given as a long.
 */
package cn.nordalix.schedule.promaterial.presenter;

public interface ProMaterialListView {
    void onStart();

    void loadMaterials(long workDay);

    void onFinish();
}
