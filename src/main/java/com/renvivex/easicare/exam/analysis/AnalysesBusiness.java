/*
 * Loads an exam's score analysis, made of a subject list and a diagram list, with a local cache in
 * front of the network. loadAnalyses records the exam id, then loadFromDb queries both tables for
 * it, and only when both hold rows is the cached result returned at once. Otherwise the Retrofit
 * call runs on an io thread and its JSON reaches handleResponse on the main thread through
 * AnalysesSuccessAction. There parseAnalyses builds the result, hands it to the callback, and
 * saveAnalyses stores both lists under the recorded exam id.
 */
package com.renvivex.easicare.exam.analysis;

import com.renvivex.common.util.StringUtils;
import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.dao.DaoSession;
import com.renvivex.easicare.dao.DiagramsAnalysesBO;
import com.renvivex.easicare.dao.DiagramsAnalysesBODao;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.dao.SubjectAnalysesBO;
import com.renvivex.easicare.dao.SubjectAnalysesBODao;
import com.renvivex.easicare.database.DbManager;
import com.renvivex.easicare.models.AnalysesBO;
import com.renvivex.easicare.network.OkHttpNetManager;

import java.util.List;

import lib.common.util.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Path;

public class AnalysesBusiness {

	/**
	 * Exam id of the latest loadAnalyses call; loadFromDb and saveAnalyses both read it, so it
	 * must be set before either runs.
	 */
	private String examId;

	/**
	 * Reached through the JSON adapter, so replies arrive as org.json objects carrying statusCode,
	 * subjects and diagrams.
	 */
	interface AnalysesApi {

		// analyses of a exam
		@GET("/exam/{examId}/analyze")
		rx.Observable<JSONObject> getAnalyses(@Header("accessToken") String tokenId,
			@Path("examId") String examId);

	}

	private AnalysesApi api;

	public AnalysesBusiness() {
		if (api == null) {
			OkHttpNetManager httpNetManager = OkHttpNetManager.getInstance();
			api = httpNetManager.getJsonAdapter().create(AnalysesApi.class);
		}
	}

	/**
	 * Returns without calling the callback when nobody is logged in. A cache hit answers
	 * synchronously on the caller's thread; a miss adds the network subscription to the given
	 * holder, so unsubscribing that holder drops the pending reply.
	 */
	public void loadAnalyses(String examId, final ValueListener<AnalysesBO> callback,
		rx.subscriptions.CompositeSubscription subscription) {
		final PassUser user = PassSession.getInstance().getLoginUser();
		if (user == null) {
			return;
		}

		this.examId = examId;

		AnalysesBO analysesBO = loadFromDb();
		if (analysesBO != null) {
			Logger.debug("LoadScoreAnalysesBusiness", "LoadScoreAnalysesBusiness from db");
			callback.onResult(analysesBO);
		} else {
			Logger.debug("LoadScoreAnalysesBusiness", "LoadScoreAnalysesBusiness from net");
			rx.Observable<JSONObject> observable = api.getAnalyses(user.getTokenId(), examId);
			subscription.add(observable.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
					AnalysesSuccessAction.create(this, callback), ExamErrorAction.create(callback)));
		}
	}

	/**
	 * A statusCode of 200 goes to parsing and any other code is passed to onStatus unchanged. A
	 * missing or non-numeric statusCode, or a missing subjects or diagrams key, is reported as -3.
	 */
	void handleResponse(final ValueListener<AnalysesBO> callback, JSONObject json) {
		try {
			final int status = json.getInt("statusCode");
			if (status == 200) {
				parseAnalyses(json, callback);
			} else {
				callback.onStatus(status);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			callback.onStatus(-3);
		}
	}

	/**
	 * Each array is read back as text and parsed by Gson into typed lists. The callback receives
	 * the result before it is written to the database; if either list parses to null, -3 is
	 * reported and nothing is stored.
	 */
	private void parseAnalyses(JSONObject json, ValueListener<AnalysesBO> callback)
		throws JSONException {

		String subjectString = json.getString("subjects");
		String diagramsString = json.getString("diagrams");
		com.google.gson.Gson gson = new com.google.gson.Gson();
		List<SubjectAnalysesBO> subjectAnalyses =
			gson.fromJson(subjectString, (new SubjectAnalysesListType(this)).getType());
		List<DiagramsAnalysesBO> diagramsAnalyses =
			gson.fromJson(diagramsString, (new DiagramsAnalysesListType(this)).getType());

		if (subjectAnalyses != null && diagramsAnalyses != null) {
			AnalysesBO analysesBO = new AnalysesBO();
			analysesBO.setSubjectAnalysesBOList(subjectAnalyses);
			analysesBO.setDiagramsAnalysesBOList(diagramsAnalyses);
			callback.onResult(analysesBO);
			saveAnalyses(subjectAnalyses, diagramsAnalyses);
		} else {
			callback.onStatus(-3);
		}
	}

	static void handleError(ValueListener callback, Throwable e) {
		callback.onStatus(-3);
	}

	/**
	 * Stamps every row with the current exam id so loadFromDb's query can find it later;
	 * insertOrReplace overwrites rows sharing a key. A blank exam id stores nothing.
	 */
	private void saveAnalyses(List<SubjectAnalysesBO> subjectAnalyses,
		List<DiagramsAnalysesBO> diagramsAnalyses) {

		if (StringUtils.isBlank(examId)) {
			return;
		}

		DaoSession daoSession = DbManager.getInstance().getDaoSession();

		SubjectAnalysesBODao subDao = daoSession.getSubjectAnalysesBODao();
		for (SubjectAnalysesBO bo : subjectAnalyses) {
			bo.setExamId(examId);
			subDao.insertOrReplace(bo);
		}

		DiagramsAnalysesBODao diaDao = daoSession.getDiagramsAnalysesBODao();
		for (DiagramsAnalysesBO bo : diagramsAnalyses) {
			bo.setExamId(examId);
			diaDao.insertOrReplace(bo);
		}
	}

	/**
	 * Both lists must be non-empty for a hit: with, say, two subject rows but no diagram rows,
	 * null is returned and loadAnalyses goes to the network.
	 */
	private AnalysesBO loadFromDb() {
		DaoSession daoSession = DbManager.getInstance().getDaoSession();
		SubjectAnalysesBODao subDao = daoSession.getSubjectAnalysesBODao();
		List<SubjectAnalysesBO> subjectList =
			subDao.queryBuilder().where(SubjectAnalysesBODao.Properties.ExamId.eq(examId)).list();

		DiagramsAnalysesBODao diaDao = daoSession.getDiagramsAnalysesBODao();
		List<DiagramsAnalysesBO> diagramsList =
			diaDao.queryBuilder().where(DiagramsAnalysesBODao.Properties.ExamId.eq(examId)).list();

		AnalysesBO analysesBO = null;
		if (subjectList != null && diagramsList != null && subjectList.size() != 0
			&& diagramsList.size() != 0) {
			analysesBO = new AnalysesBO();
			analysesBO.setSubjectAnalysesBOList(subjectList);
			analysesBO.setDiagramsAnalysesBOList(diagramsList);
		}
		return analysesBO;
	}
}
