/*
 * Gson type token for List<ScoreNoticeBO>, letting parseList obtain a typed list; it holds the
 * loader that created it.
 */
package com.renvivex.easicare.exam.analysis;

import com.renvivex.easicare.exam.analysis.ScoreNoticeBusiness.ScoreNoticeLoader;
import com.renvivex.easicare.dao.ScoreNoticeBO;

import java.util.List;

class ScoreNoticeTypeToken extends com.google.gson.reflect.TypeToken<List<ScoreNoticeBO>> {

	final ScoreNoticeLoader pager;

	ScoreNoticeTypeToken(ScoreNoticeLoader pager) {
		this.pager = pager;
	}
}
