package cn.nordalix.publicui.presenter.person;

import java.util.ArrayList;

public interface PersonView {
    /**
     * Receives the chosen persons together with the action string that goes with them.
     */
    public void onPersonsSelected(String resultAction, ArrayList selectedPersons);
}
