/*
 * Plain metadata holder with no behaviour: each getter returns its field as stored, and each
 * setter assigns without any check or conversion. A new item has every String field null and a
 * duration of 0 until its setters are called.
 */
package com.talvevio.vting.ui.talvevio.media.model;

/**
 * One item of SimplePlayer's queue. Setters return this item, so an item is built in one chain.
 */
public class MediaData {
    /**
     * Nothing here enforces that ids are unique or non-null, so two items may share one.
     */
    private String mediaId;
    private String mediaUri;
    private String title;
    /**
     * Kept apart from title, and no getter falls back from one to the other, so a caller sets each
     * one it needs.
     */
    private String displayTitle;
    private String displaySubtitle;
    private String artUri;
    /**
     * A separate field from artUri; neither getter derives its value from the other.
     */
    private String albumArtUri;
    private String artist;
    private String author;
    /**
     * Length in milliseconds; 0 when unknown.
     */
    private long   duration;

    public String getMediaId() {
        return mediaId;
    }

    public MediaData setMediaId(String mediaId) {
        this.mediaId = mediaId;
        return this;
    }

    public String getMediaUri() {
        return mediaUri;
    }

    public MediaData setMediaUri(String mediaUri) {
        this.mediaUri = mediaUri;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public MediaData setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getDisplayTitle() {
        return displayTitle;
    }

    public MediaData setDisplayTitle(String displayTitle) {
        this.displayTitle = displayTitle;
        return this;
    }

    public String getDisplaySubtitle() {
        return displaySubtitle;
    }

    public MediaData setDisplaySubtitle(String displaySubtitle) {
        this.displaySubtitle = displaySubtitle;
        return this;
    }

    public String getArtUri() {
        return artUri;
    }

    public MediaData setArtUri(String artUri) {
        this.artUri = artUri;
        return this;
    }

    public String getAlbumArtUri() {
        return albumArtUri;
    }

    public MediaData setAlbumArtUri(String albumArtUri) {
        this.albumArtUri = albumArtUri;
        return this;
    }

    public String getArtist() {
        return artist;
    }

    public MediaData setArtist(String artist) {
        this.artist = artist;
        return this;
    }

    public String getAuthor() {
        return author;
    }

    public MediaData setAuthor(String author) {
        this.author = author;
        return this;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * The value is stored as given; negative values are not rejected.
     */
    public MediaData setDuration(long duration) {
        this.duration = duration;
        return this;
    }
}
