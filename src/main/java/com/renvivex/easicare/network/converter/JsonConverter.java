/*
 * Parses a response body into an org.json JSONObject, posting a token-expired event and failing
 * with a ConversionException when statusCode is 401; request values become JsonBody.
 */
package com.renvivex.easicare.network.converter;

import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.event.IndexedString;
import com.renvivex.easicare.exception.EasicareException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;

import lib.common.util.log.Logger;

import de.greenrobot.event.EventBus;
import org.json.JSONObject;

import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

public class JsonConverter implements Converter {

    public JsonConverter(){
    }

    @Override
    public Object fromBody(TypedInput typedInput, Type type) throws ConversionException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            int len;
            InputStream in = typedInput.in();
            // len receives each byte read, not a length; the body is copied byte by byte.
            while ((len=in.read()) != -1) {
                os.write(len);
            }
            // Uses the platform default charset.
            String responseStr = os.toString();
            JSONObject result = new JSONObject(responseStr);
            // getInt throws JSONException if statusCode is missing or not numeric, and that lands
            // in the generic catch as a ConversionException.
            int code = result.getInt("statusCode");
            if (code == 401) {
                Logger.error("JsonConverter", "post token expired event");
                // Posts the current session token id with code 401 before failing the call.
                EventBus.getDefault().post(new IndexedString(401, PassSession.getInstance().getTokenId()));
                throw new ConversionException(new EasicareException("Token expired"));
            }
            return result;
        } catch (ConversionException e){
            // Passed through unchanged so the generic handler below does not wrap it again.
            throw  e;
        } catch (Exception e) {
            Logger.error("JsonConverter", "Convert response got error");
            e.printStackTrace();
            throw new ConversionException("Handle response got error", e.getCause());
        }finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public TypedOutput toBody(Object o) {
        return new JsonBody(this,o);
    }
}
