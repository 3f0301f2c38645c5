/*
 * Holds a DataWrapper of NoticeOrHomeworkBO; its accessors take and return the raw DataWrapper
 * type.
 */
package com.renvivex.easicare.models.wrapper;

import com.renvivex.easicare.dao.NoticeOrHomeworkBO;

public class NoticeOrHomeworkWrapper extends BaseWrapper {

	private DataWrapper<NoticeOrHomeworkBO> data;
		
	public DataWrapper getData() {
		return data;
	}

	public void setData(DataWrapper data) {
		this.data = data;
	}
}
