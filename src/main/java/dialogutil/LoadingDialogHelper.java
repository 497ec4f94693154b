package dialogutil;

import android.app.Dialog;

import java.lang.reflect.Field;

/**
 * Lets a dialog stay open when one of its buttons is clicked. AlertDialog dismisses itself after a
 * button click; while the dialog is marked not dismissible, that dismiss does nothing.
 */
public class LoadingDialogHelper {

    /**
     * Marks the dialog as dismissible or not by setting its showing flag: a dialog that is not
     * "showing" ignores dismiss(). Set it back to true before the dialog is to close. Failures are
     * only printed.
     */
    public static void setDismissible(Dialog dialog, boolean dismissible) {
        try {
            Field showingField = Dialog.class.getDeclaredField("mShowing");
            showingField.setAccessible(true);
            showingField.set(dialog, dismissible);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
