package com.base.library.ui.view.htextview.animatetext;

/**
 * A character found in both the old and the new text, with its index in each.
 */
public class CharacterDiffResult {
    public char c;
    public int fromIndex;
    public int moveIndex;
}
