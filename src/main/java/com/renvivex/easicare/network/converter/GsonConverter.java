/*
 * Turns a response body into a Gson JsonObject, treating a statusCode of 401 as an expired token;
 * request values are wrapped in GsonBody.
 */
package com.renvivex.easicare.network.converter;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.event.IndexedString;
import com.renvivex.easicare.exception.EasicareException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;

import lib.common.util.log.Logger;

import de.greenrobot.event.EventBus;
import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

public class GsonConverter implements Converter {

    public GsonConverter(){
    }

    @Override
    public Object fromBody(TypedInput typedInput, Type type) throws ConversionException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            int len;
            InputStream in = typedInput.in();
            // Copies the stream one byte at a time; len holds each byte, not a count.
            while ((len=in.read()) != -1) {
                os.write(len);
            }
            // Decodes with the platform default charset.
            String responseStr = os.toString();
            JsonObject result = new JsonParser().parse(responseStr).getAsJsonObject();
            // A missing statusCode makes get return null and this call throw, which the generic
            // catch turns into a ConversionException.
            int code = result.get("statusCode").getAsInt();
            if (code == 401) {
                Logger.error("GsonConverter", "post token expired event");
                // The event carries the session's current token id, then the call fails so no
                // result reaches the caller.
                EventBus.getDefault().post(new IndexedString(401, PassSession.getInstance().getTokenId()));
                throw new ConversionException(new EasicareException("Token expired"));
            }
            return result;
        } catch (ConversionException e){
            throw  e;
        } catch (Exception e) {
            Logger.error("GsonConverter", "Convert response got error");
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
        return new GsonBody(this,o);
    }
}
