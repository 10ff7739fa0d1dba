/*
 * Serializable value object for one tab: an id and title, a checked flag, and resource ids for a
 * left drawable, a right drawable and a background. All of it is read and written through plain
 * getters and setters, with no logic between them.
 */
package com.bm.jihulianuser.view.tablayout;

import java.io.Serializable;

public class Tag implements Serializable {
    /**
     * A fixed version id keeps serialized Tag instances readable as long as the field set stays
     * compatible.
     */
    private static final long serialVersionUID = 2684657309332033242L;
    private int               id;
    private String            title;
    private boolean           isChecked;
    private int               leftDrawableResId;
    private int               rightDrawableResId;
    private int               backgroundResId;

    public Tag() {
    }

    /**
     * The checked flag starts false, and the three resource ids start at 0 until their setters
     * run.
     */
    public Tag(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getBackgroundResId() {
        return this.backgroundResId;
    }

    public int getId() {
        return this.id;
    }

    public int getLeftDrawableResId() {
        return this.leftDrawableResId;
    }

    public int getRightDrawableResId() {
        return this.rightDrawableResId;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isChecked() {
        return this.isChecked;
    }

    public void setBackgroundResId(int backgroundResId) {
        this.backgroundResId = backgroundResId;
    }

    /**
     * Only stores the flag; nothing in this class redraws or notifies a view.
     */
    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLeftDrawableResId(int leftDrawableResId) {
        this.leftDrawableResId = leftDrawableResId;
    }

    public void setRightDrawableResId(int rightDrawableResId) {
        this.rightDrawableResId = rightDrawableResId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
