/*
 * Mutable holder for one promoted app read from remote config, with every value kept as a string
 * behind a plain getter and setter.
 */
package com.evbelia.videointro.flurry;

public class MoreApp {
    /**
     * RemotesMoreApp fills this with the pkg_name config value.
     */
    private String pkm;
    private String linkIcon;
    private String des;
    private String linkBanner;
    private String name;
    /**
     * Stored as text, not a number; RemotesMoreApp always passes "1".
     */
    private String priority;

    /**
     * The package comes first and the name fifth. RemotesMoreApp passes link_cover as linkBanner
     * and sort_des as des.
     */
    public MoreApp(String pkm, String linkIcon, String des, String linkBanner, String name, String priority) {
        this.pkm = pkm;
        this.linkIcon = linkIcon;
        this.des = des;
        this.linkBanner = linkBanner;
        this.name = name;
        this.priority = priority;
    }

    public String getPkm() {
        return pkm;
    }

    public void setPkm(String pkm) {
        this.pkm = pkm;
    }

    public String getLinkIcon() {
        return linkIcon;
    }

    public void setLinkIcon(String linkIcon) {
        this.linkIcon = linkIcon;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getLinkBanner() {
        return linkBanner;
    }

    public void setLinkBanner(String linkBanner) {
        this.linkBanner = linkBanner;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }
}
