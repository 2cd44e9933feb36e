/*
 * Top-level result of a search call. It holds the item list in data, story items, category,
 * trending and channel word lists, a result count, a message, sponsor banner settings and flags,
 * and a selected position and keyword. Most list fields start empty, but alnonor_info starts as
 * null. Accessors do no checks, so results_count is not tied to the size of data, and setters may
 * store null lists that the getters then return.
 */
package com.alnonor.model.search;

import com.alnonor.model.SponsorBannerDetail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * This model will hold all response of search based method.
 */
public class SearchResponse implements Serializable {
    private String product;
    private int version;
    /**
     * data starts as an empty list, but setData(null) makes getData return null.
     */
    private List<SearchGIFDetail> data=new ArrayList<>();
    private String message;
    /**
     * Stored exactly as received; nothing compares it with data.size().
     */
    private int results_count;
    private List<String> categoryList=new ArrayList<>();
    private List<String> trending_words=new ArrayList<>();

    private List<String> trending_words_en = new ArrayList<>();
    private boolean info_status;
    /**
     * Here sponsored is a banner-settings object, while the field of the same name in
     * SearchGIFDetail is a boolean.
     */
    private SponsorBannerDetail sponsored;
    private String no_results_gif;
    private boolean ad_mod;
    /**
     * stories_data and data hold the same item type in separate lists; items are not shared or
     * moved between them.
     */
    private List<SearchGIFDetail> stories_data=new ArrayList<>();
    /**
     * No initializer, so this stays null until set, unlike data and stories_data;
     * getAlnonor_info_parsed handles that null.
     */
    private List<SearchGIFDetail> alnonor_info;
    private SearchGIFDetail alnonor_info_parsed;
    private List<String> channels=new ArrayList<>();
    private boolean share_message;
    /**
     * Defaults to 0, and this class does not check it against the size of data, so a caller
     * reading data at this index must check the bounds.
     */
    private int selectedPosition;
    private String selectedKeyword;


    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public List<SearchGIFDetail> getData() {
        return data;
    }

    public void setData(List<SearchGIFDetail> data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getResults_count() {
        return results_count;
    }

    public void setResults_count(int results_count) {
        this.results_count = results_count;
    }

    public List<String> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<String> categoryList) {
        this.categoryList = categoryList;
    }

    public List<String> getTrending_words() {
        return trending_words;
    }

    public void setTrending_words(List<String> trending_words) {
        this.trending_words = trending_words;
    }

    public boolean isInfo_status() {
        return info_status;
    }

    public void setInfo_status(boolean info_status) {
        this.info_status = info_status;
    }

    public SponsorBannerDetail getSponsored() {
        return sponsored;
    }

    public void setSponsored(SponsorBannerDetail sponsored) {
        this.sponsored = sponsored;
    }

    public String getNo_results_gif() {
        return no_results_gif;
    }

    public void setNo_results_gif(String no_results_gif) {
        this.no_results_gif = no_results_gif;
    }

    public boolean isAd_mod() {
        return ad_mod;
    }

    public void setAd_mod(boolean ad_mod) {
        this.ad_mod = ad_mod;
    }

    public List<SearchGIFDetail> getStories_data() {
        return stories_data;
    }

    public void setStories_data(List<SearchGIFDetail> stories_data) {
        this.stories_data = stories_data;
    }

    public List<SearchGIFDetail> getAlnonor_info() {
        return alnonor_info;
    }

    public void setAlnonor_info(List<SearchGIFDetail> alnonor_info) {
        this.alnonor_info = alnonor_info;
    }

    /**
     * Derived from alnonor_info, not stored: returns its first entry, or null when the list is null
     * or empty. For example, a list of three items yields item 0; the other two are reachable only
     * through getAlnonor_info.
     */
    public SearchGIFDetail getAlnonor_info_parsed() {
        if (alnonor_info != null && !alnonor_info.isEmpty())
            return alnonor_info.get(0);
        return null;
    }

    public List<String> getChannels() {
        return channels;
    }

    public void setChannels(List<String> channels) {
        this.channels = channels;
    }

    /**
     * This boolean getter uses the get prefix rather than is, unlike isInfo_status and isAd_mod;
     * bean-style tools still map it to a property named share_message.
     */
    public boolean getShare_message() {
        return share_message;
    }

    public void setShare_message(boolean share_message) {
        this.share_message = share_message;
    }

    public List<String> getTrending_words_en() {
        return trending_words_en;
    }

    public void setTrending_words_en(List<String> trending_words_en) {
        this.trending_words_en = trending_words_en;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public String getSelectedKeyword() {
        return selectedKeyword;
    }

    public void setSelectedKeyword(String selectedKeyword) {
        this.selectedKeyword = selectedKeyword;
    }
}
