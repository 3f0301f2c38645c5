package com.renvivex.easicare.helper;

import com.renvivex.easicare.models.UploadImgModel;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.util.LinkedHashMap;

/**
 * HTML helpers for rich notices.
 */
public class HtmlUtils {

    /**
     * The images of a notice in document order, keyed by their element id (images without an id
     * are skipped): mLocalUid is the id and mRemoteFilePath the src.
     */
    public static LinkedHashMap<String, UploadImgModel> extractUploadImages(Document document) {
        LinkedHashMap<String, UploadImgModel> images = new LinkedHashMap<String, UploadImgModel>();
        for (Element img : document.select("img[id]")) {
            UploadImgModel model = new UploadImgModel();
            model.mLocalUid = img.id();
            model.mRemoteFilePath = img.attr("src");
            images.put(model.mLocalUid, model);
        }
        return images;
    }

    /**
     * The text of an HTML fragment without markup, whitespace collapsed.
     */
    public static String toPlainText(String html) {
        return Jsoup.parse(html).text();
    }
}
