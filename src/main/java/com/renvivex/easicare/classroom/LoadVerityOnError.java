/*
 * RxJava error callback for loading a page of applications: it casts the delivered value to
 * Throwable and calls handlePageError on the owning LoadVerityListBusiness, which reports -3.
 */
package com.renvivex.easicare.classroom;

import rx.functions.Action1;

final class LoadVerityOnError implements Action1 {

  private final LoadVerityListBusiness owner;

  private LoadVerityOnError(LoadVerityListBusiness owner) {
    this.owner = owner;
  }

  public static Action1 of(LoadVerityListBusiness business) {
    return new LoadVerityOnError(business);
  }

  @Override
  public void call(Object data) {
    Throwable t = (Throwable)data;
    owner.handlePageError(t);
  }
}
