/* Stand-in for the Easemob IM SDK 2.x class com.easemob.chat.LocationMessageBody (SDK not served by the registry). */
package com.easemob.chat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Place of a LOCATION message.
 */
public class LocationMessageBody extends MessageBody {
    private final String address;
    private final double latitude;
    private final double longitude;

    public LocationMessageBody(String address, double latitude, double longitude) {
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    JSONObject toJson() throws JSONException {
        return new JSONObject().put("type", "loc").put("addr", address).put("lat", latitude).put("lng", longitude);
    }
}
