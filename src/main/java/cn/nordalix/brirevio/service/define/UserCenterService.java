/*
 * Declares an ARouter provider that opens the user center from a given Activity.
 */
package cn.nordalix.brirevio.service.define;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface UserCenterService extends IProvider {

    void openUserCenter(Activity activity);
}
