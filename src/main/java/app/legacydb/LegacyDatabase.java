/*
 * A BaseView whose constructor sets the inherited version to 0.
 */
package app.legacydb;

import android.content.Context;

import base.BaseView;

public class LegacyDatabase extends BaseView {
	
	public LegacyDatabase(Context context) {
		super(context);
		version = 0;
	}
}
