/*
 * Plain holder for one chat member's profile fields; it is Serializable, so instances can be put
 * into Intents and Bundles, and every field starts as null.
 */
package com.renvivex.easicare.ui.chat.conversation;

import java.io.Serializable;

/**
 * A chat member as shown in group and member lists, copied from a friend or the login user.
 */
public class ChatContact implements Serializable {
    public String uid;
    public String nickName;
    /** Remark if set, else the nick name. */
    public String displayName;
    public String photoUrl;
    public String phoneNum;
    public Integer isPublic;
    public String students;
    public String subjects;
    /** "teacher", "parent" or "assistant". */
    public String userType;
    public String remark;
}
