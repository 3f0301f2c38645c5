/*
 * SelectItem subclass with no added state; it only passes the code up.
 */
package com.renvivex.easicare.holder.kind;

import com.renvivex.easicare.event.SelectItem;

public class ItemKindB extends SelectItem {

  public ItemKindB(int code) {
    super(code);
  }
}
