/*
 * An activity that checks its launch intent for a "KEY_INPUT_PERMISSIONS" string array and closes
 * itself once any permission request result arrives. New-intent and menu-selection events are
 * reported to the GrowingIO autotrack injector before default handling.
 */
package com.sdk.base.module.permission;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.growingio.android.sdk.autotrack.inject.ActivityInjector;

public class PermissionActivity extends Activity {

	/*
	 * 未传入权限列表时直接关闭
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String[] permissions = getIntent().getStringArrayExtra(
				"KEY_INPUT_PERMISSIONS");
		if (null == permissions) {
			finish();
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		// The tracker is notified before the superclass handles the intent.
		ActivityInjector.onActivityNewIntent(this, intent);
		super.onNewIntent(intent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		ActivityInjector.menuItemOnOptionsItemSelected(this, item);
		return super.onOptionsItemSelected(item);
	}


	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// Closes for any request code, whether the permissions were granted or denied; the results
		// are not read.
		finish();
	}

}
