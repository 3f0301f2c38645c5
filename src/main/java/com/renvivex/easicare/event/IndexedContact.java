/*
 * Immutable event pairing an int index with a phone contact.
 */
package com.renvivex.easicare.event;

import com.renvivex.easicare.models.PhoneContactBO;

public class IndexedContact {

  public final int index;
  public final PhoneContactBO contact;

  public IndexedContact(int index, PhoneContactBO contact) {
    this.index = index;
    this.contact = contact;
  }
}
