/*
 * Carries nothing except the code passed to Coded, which alone identifies it.
 */
package com.renvivex.easicare.event;

/**
 * Bare EventBus event identified by its code only (205: the classroom list was reloaded).
 */
public class EventContract extends Coded {

  public EventContract(int code) {
    super(code);
  }
}
