/*
 * Wraps an outgoing value for StringConverter as a request body holding value.toString() bytes in
 * the platform default charset, typed as "String".
 */
package com.renvivex.easicare.network.converter;

import java.io.IOException;
import java.io.OutputStream;

import retrofit.mime.TypedOutput;

class StringBody implements TypedOutput {
    final StringConverter converter;
    final  Object value;

    StringBody(StringConverter converter, Object value) {
        this.converter = converter;
        this.value = value;
    }

    @Override
    public String fileName() {
        return null;
    }

    @Override
    public String mimeType() {
        return "String";
    }

    @Override
    public long length() {
        // Computed with the same encoding as writeTo; a null value reports zero length.
        return value == null ? 0 : value.toString().getBytes().length;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(value.toString().getBytes());
    }


}
