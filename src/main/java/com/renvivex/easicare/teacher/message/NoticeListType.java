package com.renvivex.easicare.teacher.message;

import com.google.gson.reflect.TypeToken;
import com.renvivex.easicare.dao.NoticeOrHomeworkBO;

import java.util.List;

// Captures the generic list type for Gson parsing.
class NoticeListType extends TypeToken<List<NoticeOrHomeworkBO>> {
    final NoticeOrHomeworkBusiness owner;

    /**
     * The owner reference plays no part in the captured type that getType() returns.
     */
    NoticeListType(NoticeOrHomeworkBusiness owner) {
        this.owner = owner;
    }
}
