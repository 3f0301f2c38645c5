/*
 * Reads each response body whole into a String, ignoring the requested type, and wraps outgoing
 * values in StringBody.
 */
package com.renvivex.easicare.network.converter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;

import lib.common.util.log.Logger;

import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

public class StringConverter implements Converter {
    private static final String TAG = StringConverter.class.getSimpleName();


    public StringConverter() {
    }

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        ByteArrayOutputStream bs = new ByteArrayOutputStream();
        // Assigned only after the full read succeeds, so an IOException while reading returns this
        // initial value instead of partial text.
        String outPut = "";
        try {
            int len;
            InputStream in = body.in();
            // Copies one byte per read; len is the byte, not a count.
            while ((len=in.read()) != -1) {
                bs.write(len);
            }
            outPut = bs.toString();
        } catch (IOException e) {
            e.printStackTrace();
            Logger.error(TAG,"error:"+e.getMessage());
        } finally {
            if (bs != null) {
                try {
                    bs.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Logger.error(TAG,"error:"+e.getMessage());
                }
            }
        }
        return outPut;


    }

    @Override
    public TypedOutput toBody(Object o) {
        return new StringBody(this,o);
    }
}
