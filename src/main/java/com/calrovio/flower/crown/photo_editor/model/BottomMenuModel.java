/*
 * Immutable, since both fields are final and set only in the constructor, so a list of these can
 * pass from MenuLoad to BottomMenuAdapter unchanged.
 */
package com.calrovio.flower.crown.photo_editor.model;

/**
 * One entry of a bottom menu: the id that the screen's listener switches on, and its label.
 */
public class BottomMenuModel {

    private final int itemId;
    private final String itemName;

    public BottomMenuModel(int itemId, String itemName) {
        this.itemId = itemId;
        this.itemName = itemName;
    }

    public int getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }
}
