/*
 * Deserializes JSON responses into BaseWrapper subclasses named by the Retrofit target type and
 * serializes request objects to JSON with Gson. Status code and message are first copied into a
 * fresh wrapper; only a 200 response gets its payload decoded, through BaseModelConverter for the
 * configured pass-user class or by a full Gson parse into the target type. Failures surface as
 * ConversionException.
 */
package com.renvivex.easicare.network.converter;

import com.google.gson.Gson;
import com.renvivex.easicare.helper.AppConstants;
import com.renvivex.easicare.h.json.GsonFactory;
import com.renvivex.easicare.models.converter.BaseModelConverter;
import com.renvivex.easicare.models.wrapper.BaseWrapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

import lib.common.util.log.Logger;

import org.json.JSONObject;

import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

public class WrapperConverter implements Converter {

    private static final String TAG = WrapperConverter.class.getSimpleName();

    private final Gson gson;
    /**
     * Used only to encode request bodies; responses are decoded with the platform default charset
     * by bs.toString().
     */
    private String charset;

    public WrapperConverter() {
        this(GsonFactory.createGson());
    }

    public WrapperConverter(Gson gson) {
        this(gson, "UTF-8");
    }

    public WrapperConverter(Gson gson, String charset) {
        this.gson = gson;
        this.charset = charset;
    }



    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        ByteArrayOutputStream bs = new ByteArrayOutputStream();
        InputStreamReader reader = null;
        try {
            // type.toString() has the form "class <name>"
            String wrapperName = type.toString().split(" ")[1];

            int len;
            InputStream in = body.in();
            while ((len = in.read()) != -1) {
                bs.write(len);
            }
            // The wrapper class must be concrete with an accessible no-arg constructor, since it
            // is built from the name taken from the type string.
            BaseWrapper wrapper = (BaseWrapper) Class.forName(wrapperName).newInstance();
            String output = bs.toString();
            Logger.debug(TAG, output);
            JSONObject object = new JSONObject(output);
            // getInt fails if statusCode is absent, while optString does not fail when message is
            // absent.
            int statusCode = object.getInt("statusCode");
            String message = object.optString("message");

            wrapper.setStatusCode(statusCode);
            wrapper.setMessage(message);
            // For example, {"statusCode":500,"message":"busy"} returns the fresh wrapper with code
            // 500, message busy and no decoded object.
            if (200 == statusCode) {
                String passUserClassName = AppConstants.passUserClassName;
                // When the wrapper declares the pass-user class, BaseModelConverter decodes the
                // whole body into it and the wrapper keeps the status and message set above.
                if (passUserClassName.equals(wrapper.getDecodeClassName())) {
                    BaseModelConverter baseModelConverter = new BaseModelConverter();
                    Object passUser = baseModelConverter.decode(gson,Class.forName(passUserClassName),output);
                    wrapper.setDecodeObject(passUser);
                    return wrapper;
                }
                // Otherwise the fresh wrapper is discarded and Gson maps the full body onto the
                // target type, so status and message come from that mapping.
                wrapper = (BaseWrapper) gson.fromJson(output,type);
            }
            return wrapper;
        } catch (Exception e) {
            throw new ConversionException(e);
        } finally {
            if (null != reader) {
                try {
                    reader.close();
                } catch (IOException e) {
                    //ignore
                }
            }
        }
    }


    @Override
    public TypedOutput toBody(Object o) {
        try {
            // With the default charset the mime type is "application/json; charset=UTF-8"; an
            // unsupported charset name surfaces as an AssertionError.
            return new TypedJsonBody(gson.toJson(o).getBytes(charset), charset);
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Holds already-encoded bytes so length and writeTo agree exactly.
     */
    private static class TypedJsonBody implements TypedOutput {
        private final byte[] content;
        private final String contentType;

        TypedJsonBody(byte[] content, String charset) {
            this.content = content;
            this.contentType = "application/json; charset=" + charset;
        }

        @Override
        public String fileName() {
            return null;
        }

        @Override
        public String mimeType() {
            return contentType;
        }

        @Override
        public long length() {
            return content.length;
        }

        @Override
        public void writeTo(OutputStream os) throws IOException {
            os.write(content);
        }
    }
}
