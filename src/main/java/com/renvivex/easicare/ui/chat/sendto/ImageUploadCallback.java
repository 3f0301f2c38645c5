/*
 * Receives the result of copying a shared image: on success it points the message's image body at
 * the copied file's path, and on failure it only logs the status code.
 */
package com.renvivex.easicare.ui.chat.sendto;

import lib.common.util.log.Logger;

import com.easemob.chat.ImageMessageBody;
import com.renvivex.easicare.ValueListener;

class ImageUploadCallback implements ValueListener<String> {

    final CareSendToListActivity activity;
    final ImageMessageBody body;

    ImageUploadCallback(CareSendToListActivity activity, ImageMessageBody body) {
        this.activity = activity;
        this.body = body;
    }

    @Override
    public void onResult(String filaPath) {
        body.setLocalUrl(filaPath);
    }

    @Override
    public void onStatus(int code) {
        Logger.error("CareSendToListActivity", "errorCode:" + code);
    }

}
