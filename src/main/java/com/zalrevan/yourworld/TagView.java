/*
 * Plain holder pairing a View with an integer tag; the one-argument constructor leaves TagID at 0.
 */
package com.zalrevan.yourworld;

import android.view.View;

public class TagView {
    public int TagID = 0;
    public View view;
    public TagView(int ID,View value)
    {
        TagID = ID;
        view = value;
    }
    public TagView(View value)
    {
        view = value;
    }

    public void setTagID(int value)
    {
        TagID = value;
    }

    public int getTagID()
    {
        return TagID;
    }

    public void setView(View value)
    {
        view = value;
    }

    public View getView()
    {
        return view;
    }
}
