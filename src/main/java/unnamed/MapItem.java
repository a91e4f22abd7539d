/*
 * Abstract holder for a mutable rotation value, an optional icon Drawable and an arbitrary data
 * object. Every constructor that takes a rotation chains to the one-argument form. Fields left
 * unset stay null, and rotation defaults to 0.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public abstract class MapItem {

    /**
     * The rotation is stored here; getRotation and setRotation read and write it.
     */
    private float y = 0f;
    private Object mData = null;
    private Drawable mIcon = null;

    public MapItem() {
    }

    public MapItem(float rotation) {
        this.y = rotation;
    }

    public MapItem(float rotation, Drawable drawable) {
        this(rotation);
        mIcon = drawable;
    }

    public MapItem(float rotation, Object data) {
        this(rotation);
        this.mData = data;
    }

    public MapItem(float rotation, Drawable drawable, Object data) {
        this(rotation);
        this.mIcon = drawable;
        this.mData = data;
    }

    public Object getData() {
        return mData;
    }

    public Drawable getIcon() {
        return mIcon;
    }

    public float getRotation() {
        return y;
    }

    public void setData(Object data) {
        this.mData = data;
    }

    public void setIcon(Drawable icon) {
        this.mIcon = icon;
    }

    public void setRotation(float rotation) {
        this.y = rotation;
    }

}
