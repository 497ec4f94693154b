package cn.nordalix.brirevio.service.define;

import android.app.Activity;

import provider.BaseService;

/**
 * Opens the user center from the given Activity.
 */
public interface UserCenterService extends BaseService {

    void openUserCenter(Activity activity);
}
