/*
 * Plain settings for one menu button; the list copies them into a TextView once, when it builds a
 * new row, so changing an item afterwards does not change buttons already built.
 */
package com.example.yangletang.utils.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a SwipeMenu: a title on a background, of a given width in pixels.
 */
public class SwipeMenuItem {

    private final Context context;
    private Drawable background;
    /**
     * Used as the button's layout width in pixels; left at 0 the button takes no space.
     */
    private int width;
    private String title;
    private int titleSize;
    /**
     * A color int passed straight to setTextColor; left at 0 it is fully transparent.
     */
    private int titleColor;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** Title size in sp. */
    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }
}
