package com.base.library.model;

public class Constant {

    /**
     * Which feed a post list shows.
     */
    public enum RequestMode {
        Moment, Favorite, Vting, Nearby, Friends
    }

    /**
     * Keys of the shared preferences.
     */
    public static class Share {
        /** "zh" or "en". */
        public static final String language = "language";
    }
}
