/*
 * Click callback for bottom menu items, given the view and position.
 */
package com.calrovio.flower.crown.photo_editor.Interface;

import android.view.View;

public interface bottomMenuItemClickListener {
    public void onItemClick(View v, int position);
}
