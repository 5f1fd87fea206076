/*
 * Holds the views of one ListDialog row so GameListAdapter can rebind a reused row without
 * rebuilding it. ListDialog.createViewHolder fills these fields and stores the holder as the row
 * root's tag.
 */
package com.lanmera.api.dialog;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ViewHolder {
	/**
	 * Gives GameListAdapter access to the owning dialog's logTag.
	 */
	final ListDialog owner;
    public ImageView iconImage;
    /**
     * The asset icon put back before each bind; it stays null if loading the row's assets failed.
     */
    public Drawable defaultIcon;
    public LinearLayout contentLayout;
    public LinearLayout rowLayout;
    public ImageView leftIcon;
    public ImageView rightIcon;

    public ImageView badgeImage;
    public LinearLayout itemRoot;
    public LinearLayout actionLayout;
    public TextView titleView;
    public TextView descriptionView;
    public ImageView storeBadge;

    public ViewHolder(ListDialog owner) {
        this.owner = owner;
    }
}
