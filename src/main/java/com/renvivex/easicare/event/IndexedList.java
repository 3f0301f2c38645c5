/*
 * Immutable event pairing an int index with a list of strings.
 */
package com.renvivex.easicare.event;

import java.util.List;

public class IndexedList {

  public final int index;
  public final List<String> items;

  public IndexedList(int index, List<String> items) {
    this.index = index;
    this.items = items;
  }
}
