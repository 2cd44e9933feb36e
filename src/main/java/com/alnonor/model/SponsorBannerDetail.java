/*
 * Settings for two sponsored banners, one for a dashboard and one for a detail screen. Each banner
 * has an image string, a link string and an active flag, and the dashboard banner also has a
 * scroll flag. Getters and setters pass values through with no checks or cross-field rules, so a
 * link can be set without its banner string and a banner can be marked active with both strings
 * still null. All three booleans default to false, so a fresh or partly filled instance reports
 * both banners inactive and not scrolling.
 */
package com.alnonor.model;

import java.io.Serializable;

public class SponsorBannerDetail implements Serializable {
    private String sponsored_banner_dashboard;
    private String sponsored_banner_link_dashboard;
    private String sponsored_banner_detailscreen;
    private String sponsored_banner_link_detailscreen;
    /**
     * The boolean getters use the is prefix, so bean-style tools expose these flags as properties
     * under their field names.
     */
    private boolean sponsored_banner_detailscreen_active;
    private boolean sponsored_banner_dashboard_active;
    /**
     * Only the dashboard banner has a scroll flag; the detail-screen banner has no matching field.
     */
    private boolean sponsored_banner_dashboard_scroll;

    public String getSponsored_banner_dashboard() {
        return sponsored_banner_dashboard;
    }

    public void setSponsored_banner_dashboard(String sponsored_banner_dashboard) {
        this.sponsored_banner_dashboard = sponsored_banner_dashboard;
    }

    public String getSponsored_banner_link_dashboard() {
        return sponsored_banner_link_dashboard;
    }

    public void setSponsored_banner_link_dashboard(String sponsored_banner_link_dashboard) {
        this.sponsored_banner_link_dashboard = sponsored_banner_link_dashboard;
    }

    public String getSponsored_banner_detailscreen() {
        return sponsored_banner_detailscreen;
    }

    public void setSponsored_banner_detailscreen(String sponsored_banner_detailscreen) {
        this.sponsored_banner_detailscreen = sponsored_banner_detailscreen;
    }

    public String getSponsored_banner_link_detailscreen() {
        return sponsored_banner_link_detailscreen;
    }

    public void setSponsored_banner_link_detailscreen(String sponsored_banner_link_detailscreen) {
        this.sponsored_banner_link_detailscreen = sponsored_banner_link_detailscreen;
    }

    public boolean isSponsored_banner_detailscreen_active() {
        return sponsored_banner_detailscreen_active;
    }

    public void setSponsored_banner_detailscreen_active(boolean sponsored_banner_detailscreen_active) {
        this.sponsored_banner_detailscreen_active = sponsored_banner_detailscreen_active;
    }

    public boolean isSponsored_banner_dashboard_active() {
        return sponsored_banner_dashboard_active;
    }

    public void setSponsored_banner_dashboard_active(boolean sponsored_banner_dashboard_active) {
        this.sponsored_banner_dashboard_active = sponsored_banner_dashboard_active;
    }

    public boolean isSponsored_banner_dashboard_scroll() {
        return sponsored_banner_dashboard_scroll;
    }

    public void setSponsored_banner_dashboard_scroll(boolean sponsored_banner_dashboard_scroll) {
        this.sponsored_banner_dashboard_scroll = sponsored_banner_dashboard_scroll;
    }
}
