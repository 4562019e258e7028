/*
 * Event object reporting a player action together with a URL, category and position.
 */
package com.talvevio.vting.model.vtingposts;

public class VtingPlayerStateEvent {
    public int categoryId;
    public PlayAction action;
    public String url;
    public int position;

    public enum PlayAction {
        PLAY, PREPARED, PAUSE, STOP,COMPLETED
    }

}
