package com.talvevio.vting.model.event;

/**
 * Empty marker class with no fields; receivers react only to its type.
 */
public class MineScrollTopEvent {

}
