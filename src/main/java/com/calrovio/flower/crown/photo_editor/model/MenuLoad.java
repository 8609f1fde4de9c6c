/*
 * Turns the crop_menu string array into BottomMenuModel entries for the crop ratio menu.
 */
package com.calrovio.flower.crown.photo_editor.model;

import android.content.Context;

import com.calrovio.flower.crown.photo_editor.R;

import java.util.ArrayList;
import java.util.List;

public class MenuLoad {

    private final Context context;

    public MenuLoad(Context context) {
        this.context = context;
    }

    /**
     * The crop ratios in the order of R.array.crop_menu, with item ids from 1 (free) to 12 (9:16).
     */
    public List<BottomMenuModel> getBottomMenuCropList() {
        String[] labels = context.getResources().getStringArray(R.array.crop_menu);
        List<BottomMenuModel> list = new ArrayList<>();
        for (int i = 0; i < labels.length; i++) {
            // The id is the index plus one, so adapter position 0 gets id 1 and position 10 gets
            // id 11; an empty array gives an empty list.
            list.add(new BottomMenuModel(i + 1, labels[i]));
        }
        return list;
    }
}
