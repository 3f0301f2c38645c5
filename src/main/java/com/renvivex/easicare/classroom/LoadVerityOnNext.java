/*
 * RxJava success callback for one page of applications. It keeps the page index requested at
 * subscription time and hands it, with the JSON response, to the owner's handlePageResponse. The
 * response is therefore applied to the page that was actually asked for, even if pageNumber
 * changes in the meantime.
 */
package com.renvivex.easicare.classroom;

import rx.functions.Action1;

import org.json.JSONObject;

final class LoadVerityOnNext implements Action1 {

  private final LoadVerityListBusiness owner;
  private final int pageIndex;

  private LoadVerityOnNext(LoadVerityListBusiness owner, int pageIndex) {
    this.owner = owner;
    this.pageIndex = pageIndex;
  }

  public static Action1 of(LoadVerityListBusiness business, int pageIndex) {
    return new LoadVerityOnNext(business, pageIndex);
  }

  @Override
  public void call(Object json) {
    JSONObject data = (JSONObject)json;
    owner.handlePageResponse(pageIndex, data);
  }
}
