/*
 * SelectItem subclass with no added state; it only passes the code up.
 */
package com.renvivex.easicare.holder.kind;

import com.renvivex.easicare.event.SelectItem;

public class ItemKindC extends SelectItem {

  public ItemKindC(int code) {
    super(code);
  }
}
