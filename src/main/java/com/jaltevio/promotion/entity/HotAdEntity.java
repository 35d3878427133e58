/*
 * Read-only ad record of three strings (a name, an icon and a link), exposed only through getters.
 */
package com.jaltevio.promotion.entity;

public class HotAdEntity {
    private String adName;
    private String adIcon;
    private String adLink;

    public String getAdName() {
        return adName;
    }

    public String getAdIcon() {
        return adIcon;
    }

    public String getAdLink() {
        return adLink;
    }
}
