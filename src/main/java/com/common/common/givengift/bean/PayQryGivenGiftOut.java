/*
 * Response for a given-gift query: BaseResponse fields plus a single GivenGiftData payload with
 * plain accessors.
 */
package com.common.common.givengift.bean;

import http.BaseResponse;

import androidx.annotation.Keep;

/**
 * 查询赠送礼物
 */
@Keep
public class PayQryGivenGiftOut extends BaseResponse {

    private GivenGiftData data;

    public GivenGiftData getData() {
        return data;
    }

    public void setData(GivenGiftData data) {
        this.data = data;
    }

}
