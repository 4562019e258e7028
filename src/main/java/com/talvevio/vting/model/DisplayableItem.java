package com.talvevio.vting.model;

/**
 * Marks the models a list of adapter delegates can show (users, posts, vting posts).
 */
public interface DisplayableItem {
}
