/*
 * Callback that receives the numeric id of a chosen item.
 */
package house.adapter;

public interface OnIdSelectedListener {
    void onIdSelected(long id);
}
