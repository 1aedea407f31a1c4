/*
 * Pairs a caller-chosen id with a title, and toString returns that title because ArrayAdapter
 * shows each item's toString text.
 */
package com.garneno.app.util;

/**
 * One entry of a DropDownMenu.
 */
public final class DropDownItem {
    private int id;
    private String title;

    DropDownItem(int id, String title) {
        super();
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    @Override
    public String toString() {
        return title;
    }
}
