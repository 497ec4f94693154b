/*
 * Presenter contract for picking people, built on Callback2. The list operations take
 * ArrayList<String> arguments or id lists and return User lists. The two UI entry points either
 * open a picker from a Context or open a dialog from an AppCompatActivity.
 */
package cn.nordalix.publicui.presenter.person;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import app.callback.Callback2;

import cn.nordalix.brirevio.db.dataobject.common.User;
import cn.nordalix.brirevio.entity.biz.SelectPersonTagInfo;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface PersonPresenter extends Callback2 {
    String joinPersonNames(List<User> userList);
    List<User> removeInvalidPersons(ArrayList<String> args);
    List<User> findPersonsByKeyword(List<Long> userIdList, String customUserData);
    List<User> filterSelectedPersons(ArrayList<String> args);
    void showPersonPicker(Context context, List<SelectPersonTagInfo> args);
    List<User> getPersonIds(ArrayList<String> args);
    /**
     * The outcome is passed to a Kotlin Function1 taking a Boolean and returning Unit, so Java
     * callers must return Unit.INSTANCE.
     */
    void showPersonSelectDialog(AppCompatActivity activity, boolean isAdd, Function1<? super Boolean, Unit> callback);
}
