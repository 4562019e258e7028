package com.talvevio.vting.model.event;

/**
 * Carries an untyped favorited object and its new favorite state.
 */
public class OnFavoriteChangedEvent {
    public Object data;
    public boolean isFavorite;

    public OnFavoriteChangedEvent(Object data, boolean isFavorite) {
        this.data = data;
        this.isFavorite = isFavorite;
    }
}
