/*
 * Data model for one search result item. It carries many alternative media URLs, pixel sizes,
 * sponsorship and grid layout values, and nested story and info lists. Most accessors pass values
 * through unchanged, but three getters fill in missing data: getCategory returns a fresh empty
 * list for null without storing it, getStory_info stores a new list when the field is null, and
 * getContent_type writes "gif" back into a blank field. Reading an item can therefore change it,
 * and a later serialization writes the filled-in values.
 */
package com.alnonor.model.search;

import com.alnonor.model.SourceInfoModel;
import com.alnonor.model.SponsorBannerDetail;
import com.alnonor.model.StoryInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One search result item. It nests other instances through alnonor_info and storyClipDetailInfo, so
 * serializing an item also writes those. Any non-null field whose type is not Serializable makes
 * that write fail.
 */
public class SearchGIFDetail implements Serializable {

    private String name;
    /**
     * Unlike the other list fields, category has no initializer, so it is null until set;
     * getCategory hides that null from callers.
     */
    private List<String> category;
    private String html5_url;
    private String fixed_height;
    private String fixed_height_still;
    private String fixed_height_downsampled;
    /**
     * The fixed, downsized and original variants are separate strings with no link between them,
     * so any subset may be null.
     */
    private String fixed_width;
    private String fixed_width_still;
    private String fixed_width_downsampled;
    private String downsized_still;
    private String original_gif;
    private String original_mp4;
    private String original_webp;
    /**
     * Height and width are plain ints that default to 0 when the data gives none; callers that
     * divide by them must handle 0.
     */
    private int height;
    private int width;
    /**
     * The sponsored flag and the two sponsored_gif strings are set independently, so a sponsored
     * item may lack a description or link.
     */
    private boolean sponsored;
    private String sponsored_gif_description;
    private String sponsored_gif_link;
    private String content_type;
    private String video_url;
    private String image_url;
    private String image_thumbnail_url;
    private String fixed_width_small_webp;
    private String fixed_width_webp;
    private String fixed_width_downsampled_webp;
    private boolean auto_play;
    /**
     * An int id defaults to 0, so an item whose id was never set cannot be told apart from one
     * with id 0.
     */
    private int id;
    /**
     * This nested banner object is null by default and is written along with the item when the
     * item is serialized.
     */
    private SponsorBannerDetail sponsorBannerDetail;
    private boolean play_in_preview;
    /**
     * grid starts as an empty list, but setGrid can store null and getGrid returns whatever is
     * stored.
     */
    private List<String> grid = new ArrayList<>();
    // Grid URL and its width and height
    private String gridURL;
    /**
     * Both values default to 0 until set, and nothing keeps them consistent with gridURL.
     */
    private int gridWidth;
    private int gridHeight;
    /**
     * headerColumn and blankColumn are independent flags that default to false.
     */
    private boolean headerColumn;
    private String alnonor_id;
    private boolean hideRelatedKulfys;
    /**
     * alnonor_show_data and story_info have the same element type, but only getStory_info replaces
     * a stored null.
     */
    private List<StoryInfo> alnonor_show_data = new ArrayList<>();
    private List<StoryInfo> story_info = new ArrayList<>();
    /**
     * Items of this same type can nest here, and each nested item can hold its own list, so the
     * depth depends only on the data.
     */
    private List<SearchGIFDetail> alnonor_info = new ArrayList<>();
    /**
     * A single nested item, null until set; it is separate from the alnonor_info list.
     */
    private SearchGIFDetail storyClipDetailInfo;
    private String madlipz;
    private SourceInfoModel source_info;
    private String kid;
    private String share_url;
    /**
     * category_en starts as an empty list, while category starts as null.
     */
    private List<String> category_en = new ArrayList<>();
    private boolean blankColumn;
    private String gif_url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * When category is null, each call returns a new empty ArrayList, so anything added to that
     * result is lost. Once a list has been set, the stored list itself is returned and edits to it
     * reach the item.
     */
    public List<String> getCategory() {
        return category == null ? new ArrayList<>() : category;
    }

    public void setCategory(List<String> category) {
        this.category = category;
    }


    public String getHtml5_url() {
        return html5_url;
    }

    public void setHtml5_url(String html5_url) {
        this.html5_url = html5_url;
    }

    public String getFixed_height() {
        return fixed_height;
    }

    public void setFixed_height(String fixed_height) {
        this.fixed_height = fixed_height;
    }

    public String getFixed_height_still() {
        return fixed_height_still;
    }

    public void setFixed_height_still(String fixed_height_still) {
        this.fixed_height_still = fixed_height_still;
    }

    public String getFixed_height_downsampled() {
        return fixed_height_downsampled;
    }

    public void setFixed_height_downsampled(String fixed_height_downsampled) {
        this.fixed_height_downsampled = fixed_height_downsampled;
    }

    public String getFixed_width() {
        return fixed_width;
    }

    public void setFixed_width(String fixed_width) {
        this.fixed_width = fixed_width;
    }

    public String getFixed_width_still() {
        return fixed_width_still;
    }

    public void setFixed_width_still(String fixed_width_still) {
        this.fixed_width_still = fixed_width_still;
    }

    public String getFixed_width_downsampled() {
        return fixed_width_downsampled;
    }

    public void setFixed_width_downsampled(String fixed_width_downsampled) {
        this.fixed_width_downsampled = fixed_width_downsampled;
    }

    public String getDownsized_still() {
        return downsized_still;
    }

    public void setDownsized_still(String downsized_still) {
        this.downsized_still = downsized_still;
    }

    public String getOriginal_gif() {
        return original_gif;
    }

    public void setOriginal_gif(String original_gif) {
        this.original_gif = original_gif;
    }

    public String getOriginal_mp4() {
        return original_mp4;
    }

    public void setOriginal_mp4(String original_mp4) {
        this.original_mp4 = original_mp4;
    }

    public String getOriginal_webp() {
        return original_webp;
    }

    public void setOriginal_webp(String original_webp) {
        this.original_webp = original_webp;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public boolean isSponsored() {
        return sponsored;
    }

    public void setSponsored(boolean sponsored) {
        this.sponsored = sponsored;
    }

    public String getSponsored_gif_description() {
        return sponsored_gif_description;
    }

    public void setSponsored_gif_description(String sponsored_gif_description) {
        this.sponsored_gif_description = sponsored_gif_description;
    }

    public String getSponsored_gif_link() {
        return sponsored_gif_link;
    }

    public void setSponsored_gif_link(String sponsored_gif_link) {
        this.sponsored_gif_link = sponsored_gif_link;
    }

    /**
     * Blank means null, empty or whitespace only, since the check uses trim. For example, "  " is
     * replaced by "gif" and kept in the field, while " mp4 " is returned as is, untrimmed.
     */
    public String getContent_type() {
        if (content_type == null || content_type.trim().length() == 0)
            content_type = "gif";
        return content_type;
    }

    /**
     * Storing null or a blank string here is undone on the next getContent_type call.
     */
    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getImage_thumbnail_url() {
        return image_thumbnail_url;
    }

    public void setImage_thumbnail_url(String image_thumbnail_url) {
        this.image_thumbnail_url = image_thumbnail_url;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getFixed_width_small_webp() {
        return fixed_width_small_webp;
    }

    public void setFixed_width_small_webp(String fixed_width_small_webp) {
        this.fixed_width_small_webp = fixed_width_small_webp;
    }

    public String getFixed_width_webp() {
        return fixed_width_webp;
    }

    public void setFixed_width_webp(String fixed_width_webp) {
        this.fixed_width_webp = fixed_width_webp;
    }

    public String getFixed_width_downsampled_webp() {
        return fixed_width_downsampled_webp;
    }

    public void setFixed_width_downsampled_webp(String fixed_width_downsampled_webp) {
        this.fixed_width_downsampled_webp = fixed_width_downsampled_webp;
    }

    public boolean isAuto_play() {
        return auto_play;
    }

    public void setAuto_play(boolean auto_play) {
        this.auto_play = auto_play;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public SponsorBannerDetail getSponsorBannerDetail() {
        return sponsorBannerDetail;
    }

    public void setSponsorBannerDetail(SponsorBannerDetail sponsorBannerDetail) {
        this.sponsorBannerDetail = sponsorBannerDetail;
    }


    public boolean isPlay_in_preview() {
        return play_in_preview;
    }

    public void setPlay_in_preview(boolean play_in_preview) {
        this.play_in_preview = play_in_preview;
    }


    public boolean isBlankColumn() {
        return blankColumn;
    }

    public void setBlankColumn(boolean blankColumn) {
        this.blankColumn = blankColumn;
    }

    /**
     * Returns the stored list itself, which is null after setGrid(null).
     */
    public List<String> getGrid() {
        return grid;
    }

    public void setGrid(List<String> grid) {
        this.grid = grid;
    }

    public String getGridURL() {
        return gridURL;
    }

    public void setGridURL(String gridURL) {
        this.gridURL = gridURL;
    }

    public int getGridWidth() {
        return gridWidth;
    }

    public void setGridWidth(int gridWidth) {
        this.gridWidth = gridWidth;
    }

    public int getGridHeight() {
        return gridHeight;
    }

    public void setGridHeight(int gridHeight) {
        this.gridHeight = gridHeight;
    }

    public boolean isHeaderColumn() {
        return headerColumn;
    }

    public void setHeaderColumn(boolean headerColumn) {
        this.headerColumn = headerColumn;
    }

    public String getAlnonor_id() {
        return alnonor_id;
    }

    public void setAlnonor_id(String alnonor_id) {
        this.alnonor_id = alnonor_id;
    }

    public boolean isHideRelatedKulfys() {
        return hideRelatedKulfys;
    }

    public void setHideRelatedKulfys(boolean hideRelatedKulfys) {
        this.hideRelatedKulfys = hideRelatedKulfys;
    }

    /**
     * Unlike getStory_info, this returns null if setAlnonor_show_data(null) was called.
     */
    public List<StoryInfo> getAlnonor_show_data() {
        return alnonor_show_data;
    }

    public void setAlnonor_show_data(List<StoryInfo> alnonor_show_data) {
        this.alnonor_show_data = alnonor_show_data;
    }

    /**
     * Replaces a null list with a new one and keeps it, so callers can add to the result even
     * after setStory_info(null).
     */
    public List<StoryInfo> getStory_info() {
        if (story_info == null) {
            story_info = new ArrayList<>();
        }
        return story_info;
    }

    public void setStory_info(List<StoryInfo> story_info) {
        this.story_info = story_info;
    }

    public String getMadlipz() {
        return madlipz;
    }

    public void setMadlipz(String madlipz) {
        this.madlipz = madlipz;
    }

    public SourceInfoModel getSource_info() {
        return source_info;
    }

    public void setSource_info(SourceInfoModel source_info) {
        this.source_info = source_info;
    }

    public String getKid() {
        return kid;
    }

    public void setKid(String kid) {
        this.kid = kid;
    }

    /**
     * Returns the stored list itself, which is null after setAlnonor_info(null).
     */
    public List<SearchGIFDetail> getAlnonor_info() {
        return alnonor_info;
    }

    public void setAlnonor_info(List<SearchGIFDetail> alnonor_info) {
        this.alnonor_info = alnonor_info;
    }

    public SearchGIFDetail getStoryClipDetailInfo() {
        return storyClipDetailInfo;
    }

    public void setStoryClipDetailInfo(SearchGIFDetail storyClipDetailInfo) {
        this.storyClipDetailInfo = storyClipDetailInfo;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public List<String> getCategory_en() {
        return category_en;
    }

    public void setCategory_en(List<String> category_en) {
        this.category_en = category_en;
    }

    public String getGif_url() {
        return gif_url;
    }

    public void setGif_url(String gif_url) {
        this.gif_url = gif_url;
    }
}
