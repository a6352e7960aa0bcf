/*
 * Holds one home pager banner, meaning the image address plus the game details that go with it,
 * filled through setters.
 */
package com.pritador.project.sb.pojo;

/** A promo banner of the home pager, with the game it links to. */
public class BannerModel {
    /**
     * The image address that BannerPagerAdapter hands to Picasso for this page.
     */
    private String banner;
    /**
     * The metadata, game, id, parent and provider fields have setters but no getters in this
     * class.
     */
    private String metadata;
    private String game;
    private String id;
    private String parent;
    private String provider;

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setMetadata(String metadata) {
        this.metadata = metadata;
    }

    public void setGame(String game) {
        this.game = game;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }
}
