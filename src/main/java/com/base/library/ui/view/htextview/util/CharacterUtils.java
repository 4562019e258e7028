/*
 * Pairs characters of an old text with equal characters of a new text so an animation can move
 * shared characters, then interpolates a character's x position between its old and new places.
 * diff builds the pairs, needMove and stayHere look them up by old and new index, and getOffset
 * turns character widths into a position.
 */
package com.base.library.ui.view.htextview.util;

import com.base.library.ui.view.htextview.animatetext.CharacterDiffResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CharacterUtils {

  /**
   * Greedy match: each old character takes the first unused equal index in the new text, so each
   * new index is used at most once. For example, "aab" to "ba" gives a 0→1 and b 2→0, and the
   * second a gets no pair.
   */
  public static List<CharacterDiffResult> diff(CharSequence charSequence, CharSequence newCharSequence) {
    List<CharacterDiffResult> characterDiffResults = new ArrayList<>();
    Set<Integer> recordSame = new HashSet<>();
    for (int i = 0; i < charSequence.length(); ++i) {
      char c = charSequence.charAt(i);
      for (int j = 0; j < newCharSequence.length(); ++j) {
        if (recordSame.contains(j)) {
          continue;
        }
        char m = newCharSequence.charAt(j);
        if (c == m) {
          recordSame.add(j);
          CharacterDiffResult characterDiffResult = new CharacterDiffResult();
          characterDiffResult.c = c;
          characterDiffResult.fromIndex = i;
          characterDiffResult.moveIndex = j;
          characterDiffResults.add(characterDiffResult);
          break;
        }
      }
    }
    return characterDiffResults;
  }

  public static int needMove(int index, List<CharacterDiffResult> characterDiffResults) {
    for (CharacterDiffResult characterDiffResult : characterDiffResults) {
      if (characterDiffResult.fromIndex == index) {
        return characterDiffResult.moveIndex;
      }
    }
    return -1;
  }

  public static boolean stayHere(int index, List<CharacterDiffResult> characterDiffResults) {
    for (CharacterDiffResult characterDiffResult : characterDiffResults) {
      if (characterDiffResult.moveIndex == index) {
        return true;
      }
    }
    return false;
  }

  public static float getOffset(int end, int start, float curValue, float startPos, float endPos,
      float[] beforeWidth, float[] afterWidth) {
    for (int i = 0; i < start; ++i) {
      startPos += beforeWidth[i];
    }
    for (int i = 0; i < end; ++i) {
      endPos += afterWidth[i];
    }
    // A curValue of 0 yields the new position and 1 yields the old one.
    return endPos + (startPos - endPos) * curValue;
  }
}
