/*
 * Holds a received info, a received notice and a received vote as three public fields, each null
 * until assigned.
 */
package com.renvivex.easicare.models;

import com.renvivex.easicare.dao.ReceivedInfoBO;
import com.renvivex.easicare.dao.ReceivedNoticeBO;
import com.renvivex.easicare.dao.ReceivedVoteBO;

public class ReceivedMessage {
    public ReceivedInfoBO mReceivedInfo;
    public ReceivedNoticeBO mReceivedNotice;
    public ReceivedVoteBO mReceivedVote;
}
