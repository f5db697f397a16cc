/*
 * Carries a generation platform's name, code and icon address, which have getters only; selected
 * is the one field with a setter, so it is the only one changed after construction.
 */
package com.my.xze.network.requests.bean;

/**
 * A generation platform of request 1018.
 */
public class AiPlatformBean {
    private String plateName;
    private String plateCode;
    private String iconUrl;
    private boolean selected;

    public String getPlateName() {
        return plateName;
    }

    public String getPlateCode() {
        return plateCode;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
