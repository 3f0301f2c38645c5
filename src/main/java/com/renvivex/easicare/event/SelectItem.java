/*
 * Coded item whose level and label fields stay mutable after construction.
 */
package com.renvivex.easicare.event;

public class SelectItem extends Coded{

  public int level;
  public String label;

  public SelectItem(int code) {
    super(code);
  }
}
