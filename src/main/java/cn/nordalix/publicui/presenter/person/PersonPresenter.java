package cn.nordalix.publicui.presenter.person;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import app.callback.Callback2;

import callback.ResultCallback;

/**
 * Helpers for picking persons; showPersonSelectDialog returns nothing and hands its result to the
 * given ResultCallback.
 */
public interface PersonPresenter extends Callback2 {
    String joinPersonNames(List persons);
    List removeInvalidPersons(ArrayList selectedPersons);
    List findPersonsByKeyword(List selectedPersons, String keywords);
    List filterSelectedPersons(ArrayList persons);
    void showPersonPicker(Context context, List selectedPersons);
    List getPersonIds(ArrayList persons);
    void showPersonSelectDialog(AppCompatActivity parent, boolean isSingleSelect, ResultCallback callback);
}
