/*
 * Selects between the two data-fetch modes named by its constants.
 */
package com.renvivex.easicare.models;

public enum FetchTypeEnum {
    LATEST,// 这个表示最新拉取数据
    MORE // 这个表示加载更多
}
