/*
 * Extends CursorAdapter so that every row view and drop-down view is inflated from a layout
 * resource given at construction; bindView is left to subclasses. Each of the three constructors
 * stores that one layout for both rows and drop-downs and takes the inflater from the context, so
 * they differ only in the superclass constructor they call.
 */
package app.cursor;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cursoradapter.widget.CursorAdapter;

public abstract class LayoutCursorAdapter extends CursorAdapter {

	private LayoutInflater inflater;
	private int layout;
	private int dropDownLayout;

	/**
	 * @deprecated Use {@link #LayoutCursorAdapter(Context, int,
	 *             Cursor, int)} instead.
	 */
	@Deprecated
	public LayoutCursorAdapter(Context context, int layout, Cursor c) {
		super(context, c);
		this.layout = layout;
		dropDownLayout = layout;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * @deprecated Use {@link #LayoutCursorAdapter(Context, int,
	 *             Cursor, int)} instead.
	 */
	@Deprecated
	public LayoutCursorAdapter(Context context, int layout, Cursor c,
			boolean autoRequery) {
		super(context, c, autoRequery);
		this.layout = layout;
		dropDownLayout = layout;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public LayoutCursorAdapter(Context context, int layout, Cursor c, int flags) {
		super(context, c, flags);
		this.layout = layout;
		dropDownLayout = layout;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// Inflates with attachToRoot false: the parent only supplies layout parameters, and
		// attaching is left to the list that asked for the view.
		return inflater.inflate(layout, parent, false);
	}

	@Override
	public View newDropDownView(Context context, Cursor cursor, ViewGroup parent) {
		return inflater.inflate(dropDownLayout, parent, false);
	}
}
