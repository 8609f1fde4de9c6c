/*
 * Click callback for sticker menu items, given the view and position.
 */
package com.calrovio.flower.crown.photo_editor.Interface;

import android.view.View;

public interface stickersMenuItemClickListener {
    public void onItemClick(View v, int position);
}
