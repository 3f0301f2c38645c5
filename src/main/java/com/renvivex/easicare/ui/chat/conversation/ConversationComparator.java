/*
 * Orders conversations newest first by last message time; conversations with no time are placed
 * after all dated ones.
 */
package com.renvivex.easicare.ui.chat.conversation;

import com.renvivex.easicare.models.ChatConversation;

import java.util.Comparator;
import java.util.Date;

final class ConversationComparator implements Comparator<ChatConversation> {
    @Override
    public int compare(ChatConversation lhs, ChatConversation rhs) {
        return compareByTime(lhs, rhs);
    }

    public int compareByTime(ChatConversation lhs, ChatConversation rhs) {
        Date lhsDate = lhs.getLastMsgTime();
        Date rhsDate = rhs.getLastMsgTime();

        if (lhsDate == null) {
            return rhsDate == null ? 0 : 1;
        }

        if (rhsDate == null) {
            return -1;
        }

        // The arguments are swapped to reverse the order: lhs at 11:00 and rhs at 10:00 give a
        // negative result, so lhs comes first.
        return rhsDate.compareTo(lhsDate);
    }
}
