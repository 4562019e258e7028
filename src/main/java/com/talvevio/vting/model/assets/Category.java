/*
 * Album-style category record whose only logic formats its song count as display text.
 */
package com.talvevio.vting.model.assets;

import com.talvevio.vting.R;
import com.talvevio.vting.VTApplication;

public class Category {
    public int id;
    public int songsCount;
    public String name;
    public String cover;

    /**
     * Inserts songsCount into a localized format string fetched through the application singleton,
     * so the text follows the device language.
     */
    public String getSongsCountString() {
        return String.format(VTApplication.getInstance().getResources().getString(R.string.posts_title_album_song_count), songsCount);
    }
}
