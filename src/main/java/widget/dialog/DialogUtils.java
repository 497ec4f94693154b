/*
 * Static helpers that build and show two confirmation dialogs from a given Context. The call
 * dialog shows a number and, on confirm, opens the dialer with it; the no-network dialog offers to
 * open the system settings. In both dialogs, cancel uses a null listener and so only closes the
 * dialog. Each click handler first reports the click to the DialogInjector autotrack hook.
 */
package widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import cn.nordalix.widget.R;

import com.growingio.android.sdk.autotrack.inject.DialogInjector;

public class DialogUtils {

    public static void showCallDialog(final Context context, final String phoneNumber) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.dial_title)
                .setMessage(phoneNumber)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DialogInjector.dialogOnClick(this, dialog, which);
                        // ACTION_DIAL with a tel: URI puts the number into the dialer without
                        // placing the call; the user still has to press call there.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + phoneNumber);
                        intent.setData(data);
                        context.startActivity(intent);
                    }
                }).show();
    }

    public static void showNoNetworkDialog(final Context context) {
        // Uses the AppCompat builder with an explicit light alert theme, unlike the framework
        // builder in showCallDialog.
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context,
                R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setTitle(R.string.hint);
        builder.setMessage(R.string.dialog_no_network_hint_message);
        builder.setPositiveButton(R.string.network_setting, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                DialogInjector.dialogOnClick(this, dialog, whichButton);
                context.startActivity(new Intent(Settings.ACTION_SETTINGS));
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }
}
