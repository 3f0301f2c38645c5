package com.renvivex.easicare.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.renvivex.easicare.pro.R;

import lib.common.util.log.Logger;

/**
 * common utils.
 *
 */
public class CommonUtils {

    /**
     * is network available.
     *
     * @param context {@link android.content.Context}
     * @return true means that network is available.
     */
    public static boolean isNetworkAvailable(Context context) {
        // A null context yields false.
        if (context != null) {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                // Counts as available only when there is an active network that also reports
                // isAvailable.
                return networkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * is external storage ready.
     *
     * @return true means that is external storage ready.
     */
    public static boolean isExternalStorageReady() {
        // Only MEDIA_MOUNTED counts; a read-only mount does not.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * get message digest.
     *
     * @param msg {@link EMMessage}
     * @param context {@link android.content.Context}
     * @return the message digest.
     */
    public static String getMessageDigest(EMMessage msg, Context context) {
        Logger.info("CommonUtils", "getMessageDigest=" + msg);
        String digest = "";
        switch (msg.getType()) {
            case LOCATION:
                // A received location puts the sender id into the format; an own location uses the
                // plain prefix.
                if (msg.direct == EMMessage.Direct.RECEIVE) {
                    digest = String.format(getString(context, R.string.location_recv), msg.getFrom());
                    break;
                } else {
                    digest = getString(context, R.string.location_prefix);
                }
                break;
            case IMAGE:
                digest = getString(context, R.string.picture);
                break;
            case VOICE:
                digest = getString(context, R.string.voice);
                break;
            case VIDEO:
                digest = getString(context, R.string.video);
                break;
            case TXT:
                // Voice-call text messages get a resource prefix before the body; other text is
                // used as is.
                if (!msg.getBooleanAttribute("is_voice_call", false)) {
                    digest = ((TextMessageBody) msg.getBody()).getMessage();
                } else {
                    TextMessageBody txtBody = (TextMessageBody) msg.getBody();
                    digest = getString(context, R.string.voice_call) + txtBody.getMessage();
                }
                break;
            case FILE:
                digest = getString(context, R.string.file);
                break;
            default:
                Logger.error("CommonUtils", "error, unknown type");
                // Unknown types give an empty digest.
                return "";
        }

        return digest;
    }
    /**
     * get notification text.
     *
     * @param context {@link android.content.Context}
     * @param message {@link EMMessage}
     * @return the notification text.
     */
    public static String getNotificationText(Context context, EMMessage message) {
        String ticker = CommonUtils.getMessageDigest(message, context);
        // Only text digests are filtered; other types come from string resources.
        if (message.getType() == EMMessage.Type.TXT) {
            ticker = ticker.replaceAll("[\\uD83C-\\uDBFF\\uDC00-\\uDFFF]",
                    context.getString(R.string.chat_notification_emotion));

        }
        // Uses the nickName attribute, or the sender id when it is absent; for example, "nick:
        // hello".
        ticker = message.getStringAttribute("nickName", message.getFrom()) + ": " + ticker;
        return ticker;
    }


    /**
     * get string.
     *
     * @param context {@link android.content.Context}
     * @param resId the resource id.
     * @return the string.
     */
    static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    /**
     * Get application version name.
     *
     * @param context {@link android.content.Context}
     * @return {@link String}
     */
    public static String getAppVersionName(Context context) {
        String version = "";

        try {
            // A failed lookup also leaves version as "".
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pi.versionName;

            // A null or empty versionName both become "".
            if (version == null || version.length() <= 0) {
                version = "";
            }
        } catch (Exception ignored) {
            // Ignore all.
        }

        return version;
    }

    /**
     * Whether the text has a character that is not valid in xml.
     *
     * @param xml {@link String}
     * @return true if an invalid character is found
     */
    public static boolean hasInvalidChars(String xml) {
        boolean hasInvalidChars = false;
        for (int charCount = 0, length = xml.length(); charCount < length; charCount++) {
            char ch = xml.charAt(charCount);
            if (!isValidXmlChar(ch)) {
                hasInvalidChars = true;
                // Stops at the first invalid char; an empty string has none.
                break;
            }
        }
        return hasInvalidChars;
    }

    /**
     * Whether ch is valid xml character.
     *
     * @param ch char
     * @return true if ch is a valid xml character
     */
    private static boolean isValidXmlChar(char ch) {
        // A char never exceeds 0xFFFF, so the last range cannot match. Surrogate units
        // 0xD800-0xDFFF therefore count as invalid, and any emoji makes hasInvalidChars true.
        return ch == 0
                || ch == 0x9
                || ch == 0xA
                || ch == 0xD
                || ch >= 0x20 && ch <= 0xD7FF
                || ch >= 0xE000 && ch <= 0xFFFD
                || ch >= 0x10000 && ch <= 0x10FFFF;
    }
}
