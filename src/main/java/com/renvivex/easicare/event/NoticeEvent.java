/*
 * Immutable event whose three fields are final and set only by the constructor. It does not extend
 * Coded, so type plays the role of the code.
 */
package com.renvivex.easicare.event;

/**
 * EventBus event about a notice or a contact: type is the notice type or an event code (104
 * contacts reloaded, 107 remark changed, 203/204 member joined/removed), uid the id it is about
 * (notice, user or group) and content the accompanying text (summary, remark or member id).
 */
public class NoticeEvent {
  public final int type;
  public final String uid;
  public final String content;

  public NoticeEvent(int type, String uid, String content) {
    this.type = type;
    this.uid = uid;
    this.content = content;
  }
}
