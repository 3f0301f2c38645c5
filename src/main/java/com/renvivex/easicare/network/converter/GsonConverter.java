package com.renvivex.easicare.network.converter;

import com.d.a.aa;
import com.d.a.ac;
import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.event.IndexedString;
import com.renvivex.easicare.exception.EasicareException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;

import a.a.a.a.a_2;

import de.greenrobot.a.EventBus;
import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

/**
 * 401 is checked in the body's statusCode field, not the HTTP status that HttpErrorHandler sees.
 * Other codes are returned for the caller to check.
 */
public class GsonConverter implements Converter {

    public GsonConverter(){
    }

    @Override
    public Object fromBody(TypedInput typedInput, Type type) throws ConversionException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            int len;
            while ((len=typedInput.in().read()) != -1) {
                os.write(len);
            }
            String responseStr = os.toString();
            aa result = new ac().a(responseStr).k();
            int code = result.a("statusCode").e();
            if (code == 401) {
                a_2.c("GsonConverter", "post token expired event");
                EventBus.a().c(new IndexedString(401, PassSession.getInstance().getTokenId()));
                // Thrown after the event so the call fails instead of returning the result. The
                // catch below rethrows it unchanged rather than rewrapping it.
                throw new ConversionException(new EasicareException("Token expired"));
            }
            return result;
        } catch (ConversionException e){
            throw  e;
        } catch (Exception e) {
            a_2.c("GsonConverter", "Convert response got error");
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
