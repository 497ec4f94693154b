package cn.nordalix.login.ui.activity;

/**
 * Abstract with no members; extending it adds only the type.
 */
public abstract class LoginActivityBase {

}
