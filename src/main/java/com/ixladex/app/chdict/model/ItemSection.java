package com.ixladex.app.chdict.model;

/**
 * A titled section of an index, holding the tags shown under the title.
 */
public class ItemSection {

    private String sectionName;
    /**
     * Tags in the order they appear under the title. It is null until setItems is called.
     */
    private String[] items;

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String[] getItems() {
        return items;
    }

    public void setItems(String[] items) {
        this.items = items;
    }
}
