/*
 * Wraps the account REST endpoints for login, chat-account lookup, session verification and
 * logout. Each request runs on the Rx io scheduler, and its result is observed on the Android main
 * thread. The static handle methods turn server replies into ValueListener calls: onResult for
 * data, onStatus for failures. Negative statuses are local codes: -2 when a JSON reply can't be
 * read, -3 for network errors or unexpected replies, and -4 and -5 for login statuses 401 and 404.
 * A few server codes are forwarded unchanged.
 */
package com.renvivex.easicare.business.login;

import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.dao.ClassInfo;
import com.renvivex.easicare.dao.ImInfo;
import com.renvivex.easicare.dao.MasterClassInfo;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.dao.StudentInfo;
import com.renvivex.easicare.dao.SubjectsInfo;
import com.renvivex.easicare.download.FileDownloadTask;
import com.renvivex.easicare.download.ThreadPoolManager;
import com.renvivex.easicare.helper.PassUtils;
import com.renvivex.easicare.models.wrapper.LoginWrapper;
import com.renvivex.easicare.network.OkHttpNetManager;
import com.renvivex.common.util.SignatureUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Path;
import lib.common.util.log.Logger;

public class LoginService {

  /**
   * Built from the default adapter; within this class only logout uses it.
   */
  private AccountApi sessionApi;
  /**
   * Same interface as sessionApi, but built from the JSON adapter; used for verification and IM
   * lookups.
   */
  private AccountApi accountApi;
  private LoginApi loginApi;

  /**
   * The fields are always null at this point, so every LoginService builds its own three API
   * proxies.
   */
  public LoginService() {
    if (sessionApi == null) {
      sessionApi = OkHttpNetManager.getInstance().getDefaultAdapter().create(AccountApi.class);
    }
    if (accountApi == null) {
      accountApi = OkHttpNetManager.getInstance().getJsonAdapter().create(AccountApi.class);
    }
    if (loginApi == null) {
      loginApi = (LoginApi) OkHttpNetManager.getInstance().createService(LoginApi.class);
    }
  }

  public void login(String userName, String password, String deviceToken,
      ValueListener<PassUser> callback) {
    Map<String, String> options = buildLoginParams(userName, password);
    loginApi.login(options)
        .subscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(LoginSuccessAction.create(callback, password), LoginFailureAction.create(callback));
  }

  /**
   * Maps a login reply onto the listener. 401 gives -4, 404 gives -5, and any other status with no
   * user gives -3. Otherwise the user is completed and delivered through onResult. No other codes
   * are checked, so a reply with status 500 that still carries a user counts as success.
   */
  static void handleLoginResponse(ValueListener callback, String password,
      LoginWrapper loginWrapper) {
    int statusCode = loginWrapper.getStatusCode();
    if (statusCode == 401) {
      callback.onStatus(-4);
    } else if (statusCode == 404) {
      callback.onStatus(-5);
    } else {
      PassUser passUser = loginWrapper.getUser();
      if (passUser == null) {
        callback.onStatus(-3);
      } else {
        // A null photo URI becomes an empty string, so the head path and the download task below
        // receive a non-null value.
        if (passUser.getPhotoUri() == null) {
          passUser.setPhotoUri("");
        }

        passUser.setLastLoginDate(new Date());
        passUser.setUserState(true);

        // The avatar download is queued only when no file exists yet at the path derived from the
        // photo URI.
        File head = new File(PassUtils.getHeadPath(passUser.getPhotoUri()));
        if (!head.exists()) {
          ThreadPoolManager.getInstance()
              .execute(new FileDownloadTask(passUser.getPhotoUri(), head, passUser.getTokenId()));
        }
        // The stored password is the MD5 of the plain password, the same hash that
        // buildLoginParams sent to the server.
        passUser.setPassword(PassUtils.md5(password));
        callback.onResult(passUser);
      }
    }
  }

  /**
   * Every transport or conversion failure becomes -3, the same code used for a reply without a
   * user.
   */
  static void handleLoginError(ValueListener callback, Throwable e) {
    Logger.error("LoginService", e.getMessage());
    callback.onStatus(-3);
  }

  public void getImInfo(String userId, String accessToken, ValueListener<ImInfo> callback) {
    accountApi.getImInfo(accessToken, userId)
        .subscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(UserInfoLoadedAction.create(callback), ProfileFailureAction.create(callback));
  }

  /**
   * Reads statusCode, and on 200 copies four strings from data into a new ImInfo; the server key
   * for the resource id is the lowercase resourceid. A non-200 status gives -3. A missing key or a
   * wrong type throws JSONException and gives -2. A null callback is allowed in every branch.
   */
  static void handleImInfoResponse(ValueListener callback, JSONObject response) {
    try {
      int statusCode = response.getInt("statusCode");
      if (statusCode == 200) {
        JSONObject data = response.getJSONObject("data");
        ImInfo imInfo = new ImInfo();
        imInfo.setAccountId(data.getString("accountId"));
        imInfo.setImAccount(data.getString("imAccount"));
        imInfo.setImAccountPwd(data.getString("imAccountPwd"));
        imInfo.setResourceId(data.getString("resourceid"));
        if (callback != null) {
          callback.onResult(imInfo);
        }
      } else {
        if (callback != null) callback.onStatus(-3);
      }
    } catch (JSONException e) {
      e.printStackTrace();
      if (callback != null) {
        callback.onStatus(-2);
      }
    }
  }

  static void handleImInfoError(ValueListener callback, Throwable throwable) {
    Logger.error("LoginService", "getImInfo got server error");
    callback.onStatus(-3);
  }

  /**
   * The check uses the token and uid already stored on passUser, and the same passUser is handed
   * to the success action.
   */
  public void verifyAccount(PassUser passUser, String imei, ValueListener<LoginData> callback) {
    accountApi.verifyAccount(passUser.getTokenId(), passUser.getUid())
        .subscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(SessionLoadedAction.create(this, passUser, callback), SyncFailureAction.create(callback));
  }

  /**
   * Not static, so it can call the private saveLoginData. A JSONException anywhere in the parse
   * reports -2, and any lists built so far are discarded.
   */
  void handleVerifyResponse(PassUser passUser, ValueListener callback, JSONObject response) {
    try {
      saveLoginData(response, passUser, callback);
    } catch (JSONException e) {
      e.printStackTrace();
      callback.onStatus(-2);
    }
  }

  static void handleVerifyError(ValueListener callback, Throwable throwable) {
    if (callback != null) {
      callback.onStatus(-3);
    }
  }

  /**
   * Takes no listener; the reply and any error go only to the shared TokenSavedAction and
   * IgnoredErrorAction instances.
   */
  public void logout(String userId, String accessToken) {
    sessionApi.logout(accessToken, userId)
        .subscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(TokenSavedAction.getInstance(), IgnoredErrorAction.getInstance());
  }

  static void logInfo(String message) {
    Logger.debug("LoginService", message.toString());
  }

  static void logLogoutError(Throwable throwable) {
    Logger.error("LoginService", "login out user got server error");
  }

  /**
   * On status 200 it builds four lists from the arrays masterClasses, classInfos, students and
   * subjects, and delivers them together as one LoginData. Master class and class entries are
   * tagged with passUser.getId(); student entries are not. A missing array throws JSONException,
   * which the caller turns into -2. An empty array gives an empty list, never null.
   */
  private void saveLoginData(JSONObject jsonData, PassUser passUser, ValueListener<LoginData> callback)
      throws JSONException {
    int statusCode = jsonData.getInt("statusCode");
    if (statusCode == 200) {
      List<MasterClassInfo> masterClassInfos = new ArrayList<>();
      List<ClassInfo> classInfos = new ArrayList<>();
      List<StudentInfo> studentInfos = new ArrayList<>();
      List<SubjectsInfo> subjectsInfos = new ArrayList<>();

      JSONArray jsonMasterClasses = jsonData.getJSONArray("masterClasses");
      int numMasterClasses = jsonMasterClasses.length();
      for (int i = 0; i < numMasterClasses; i++) {
        JSONObject jsonClassInfo = jsonMasterClasses.getJSONObject(i);
        String classId = jsonClassInfo.getString("classId");
        String className = jsonClassInfo.getString("className");
        int grade = jsonClassInfo.getInt("grade");

        MasterClassInfo masterClass = new MasterClassInfo();
        masterClass.setUserId(passUser.getId());
        masterClass.setClassId(classId);
        masterClass.setClassName(className);
        masterClass.setGrade(grade);
        masterClassInfos.add(masterClass);
      }

      JSONArray jsonClassInfos = jsonData.getJSONArray("classInfos");
      int numClassInfos = jsonClassInfos.length();
      for (int i = 0; i < numClassInfos; i++) {
        JSONObject jsonClassInfo = jsonClassInfos.getJSONObject(i);
        int status = jsonClassInfo.getInt("status");
        String classId = jsonClassInfo.getString("classId");
        String className = jsonClassInfo.getString("className");
        int grade = jsonClassInfo.getInt("grade");

        ClassInfo classInfo = new ClassInfo();
        classInfo.setUserId(passUser.getId());
        classInfo.setStatus(status);
        classInfo.setClassId(classId);
        classInfo.setClassName(className);
        classInfo.setGrade(grade);
        classInfos.add(classInfo);
      }

      JSONArray jsonStudentInfos = jsonData.getJSONArray("students");
      int numStudentInfos = jsonStudentInfos.length();
      for (int i = 0; i < numStudentInfos; i++) {
        JSONObject jsonStudentInfo = jsonStudentInfos.getJSONObject(i);
        String classId = jsonStudentInfo.getString("classId");
        String studentId = jsonStudentInfo.getString("studentId");
        String studentName = jsonStudentInfo.getString("studentName");
        String className = jsonStudentInfo.getString("className");
        int grade = jsonStudentInfo.getInt("grade");

        StudentInfo studentInfo = new StudentInfo();
        studentInfo.setClassId(classId);
        studentInfo.setClassName(className);
        studentInfo.setGrade(grade);
        studentInfo.setStudentId(studentId);
        studentInfo.setStudentName(studentName);
        studentInfos.add(studentInfo);
      }

      JSONArray jsonSubjectsInfos = jsonData.getJSONArray("subjects");
      int numSubjectsInfos = jsonSubjectsInfos.length();
      for (int i = 0; i < numSubjectsInfos; i++) {
        SubjectsInfo subjectsInfo = new SubjectsInfo();
        // Subjects arrive as a plain array of strings rather than objects, so each SubjectsInfo
        // carries only a name.
        subjectsInfo.setSubjectName(jsonSubjectsInfos.getString(i));
        subjectsInfos.add(subjectsInfo);
      }

      LoginData loginData = new LoginData();
      loginData.classInfos = classInfos;
      loginData.masterClasses = masterClassInfos;
      loginData.students = studentInfos;
      loginData.subjects = subjectsInfos;

      if (callback != null) callback.onResult(loginData);
    } else if (callback != null) {
      // these server codes are passed through to the caller unchanged
      if (statusCode == 719 ||
          statusCode == 716 ||
          statusCode == 704) {
        callback.onStatus(statusCode);
      } else {
        // Every other non-200 code becomes -3. With a null callback the reply is only checked for
        // its status, and nothing is reported.
        callback.onStatus(-3);
      }
    }
  }

  /**
   * Builds the form body for /account/login. The password is MD5-hashed and tokenId is empty. The
   * signature covers only the timestamp followed by the app name, as sign(timeStamp + "EasiCare").
   * The timestamp is Date.toString(), which uses the device's default time zone. Only the key
   * names are logged, never the values.
   */
  protected Map<String, String> buildLoginParams(String usr, String pwd) {
    Map<String, String> options = new HashMap<>();
    options.put("userName", usr);
    options.put("password", PassUtils.md5(pwd));
    options.put("responseType", "1");
    options.put("tokenId", "");
    String timeStamp = new Date().toString();
    options.put("timeStamp", timeStamp);
    options.put("appName", "EasiCare");
    options.put("signature", SignatureUtils.sign(timeStamp + "EasiCare"));
    Logger.debug("LoginService", options.keySet().toString());
    return options;
  }

  interface LoginApi {
    @FormUrlEncoded @POST("/account/login")
    rx.Observable<LoginWrapper> login(@FieldMap Map<String, String> options);
  }

  /**
   * The access token always travels in a header, never in a form field.
   */
  interface AccountApi {
    @GET("/account/verify/{uid}")
    rx.Observable<JSONObject> verifyAccount(@Header("accessToken") String accessToken, @Path("uid") String uid);

    @FormUrlEncoded @POST("/account/logout")
    rx.Observable<String> logout(@Header("accessToken") String accessToken, @Field("userId") String uid);

    @GET("/account/im/{userId}")
    rx.Observable<JSONObject> getImInfo(@Header("accessToken") String accessToken, @Path("userId") String userId);
  }

  /**
   * Filled by saveLoginData. When delivered, all four lists are non-null, though any of them may
   * be empty.
   */
  public static class LoginData {

    public List<ClassInfo> classInfos;
    public List<MasterClassInfo> masterClasses;
    public List<StudentInfo> students;
    public List<SubjectsInfo> subjects;
  }
}
