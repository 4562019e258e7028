package com.talvevio.vting.leanchat;

/**
 * Kind of an IM conversation: one-to-one or a group.
 */
public enum ConversationType {
    Single, Group
}
