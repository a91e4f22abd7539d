package unnamed;

import android.database.Cursor;

/**
 * Holds a database cursor.
 */
public final class CursorHolder {
	/**
	 * Null until a cursor is assigned; the source constructor stores nothing.
	 */
	public Cursor cursor;

	public CursorHolder() {}

	/**
	 * The source argument is ignored.
	 */
	public CursorHolder(CursorSource source) {}
}
