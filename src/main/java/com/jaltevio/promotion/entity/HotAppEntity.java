/*
 * Read-only app record of four strings (display name, description, icon and link), exposed through
 * getters only. Nothing in the class sets them.
 */
package com.jaltevio.promotion.entity;

public class HotAppEntity {
    private String displayName;
    private String description;
    private String appIcon;
    private String appLink;

    public String getDisplayName() {
        return displayName;
    }

    public String getDescription() {
        return description;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public String getAppLink() {
        return appLink;
    }
}
