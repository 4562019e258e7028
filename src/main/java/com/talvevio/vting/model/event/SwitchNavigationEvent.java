package com.talvevio.vting.model.event;

/**
 * Carries which of the four INDEX entries to switch to.
 */
public class SwitchNavigationEvent {
    public INDEX index;

    public SwitchNavigationEvent(INDEX index) {
        this.index = index;
    }

    public enum INDEX {
        POST, VTING, IM, MINE
    }
}
