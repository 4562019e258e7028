package com.talvevio.vting.model.event;

/**
 * Carries one category id, stored as categoryId.
 */
public class VtingRegisterEvent {
    public int categoryId;

    public VtingRegisterEvent(int id) {
        this.categoryId = id;
    }
}
