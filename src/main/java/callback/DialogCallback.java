package callback;

import android.content.DialogInterface;

/**
 * The two buttons of a dialog that asks the user something, such as the error dialog of
 * BizExceptions: positive confirms or retries, negative cancels. Java, so that Kotlin
 * implementations may take the dialog as nullable or not.
 */
public interface DialogCallback {

    void onPositiveClick(DialogInterface dialog);

    void onNegativeClick(DialogInterface dialog);
}
