package cn.nordalix.login.ui.activity;

import app.base3.BaseActivity;

/**
 * Base of LoginActivity, with no members of its own; extending it adds only the type.
 */
public abstract class LoginActivityBase extends BaseActivity {

}
