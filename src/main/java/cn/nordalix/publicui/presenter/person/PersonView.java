/*
 * Receives the chosen users along with an action string from a person picker.
 */
package cn.nordalix.publicui.presenter.person;

import cn.nordalix.brirevio.db.dataobject.common.User;

import java.util.ArrayList;

public interface PersonView {
    public void onPersonsSelected(String resultAction, ArrayList<User> selectedPersons);
}
