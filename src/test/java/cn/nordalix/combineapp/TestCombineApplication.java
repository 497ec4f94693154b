package cn.nordalix.combineapp;

/**
 * Robolectric starts this instead of CombineApplication (its naming rule for test applications):
 * the same app, with the host's key store stand-in in place before the app's start uses it.
 */
public class TestCombineApplication extends CombineApplication {
    static {
        HostKeyStore.install();
    }
}
