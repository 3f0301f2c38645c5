/*
 * Immutable event pairing an int index with a text string.
 */
package com.renvivex.easicare.event;

public class IndexedText {
  public final int index;
  public final String text;

  public IndexedText(int index, String text) {
    this.index = index;
    this.text = text;
  }
}
