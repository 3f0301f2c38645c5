/*
 * Coded event naming a chat and a user; both ids are final and set once in the constructor.
 */
package com.renvivex.easicare.event;

/**
 * EventBus event about a chat (102: the conversation was deleted).
 */
public class MessageEvent extends Coded {
  public final String chatId;
  public final String userId;

  public MessageEvent(int code, String chatId, String userId) {
    super(code);
    this.chatId = chatId;
    this.userId = userId;
  }
}
