/*
 * Decodes a response body into T with a Moshi adapter after skipping an optional UTF-8 byte order
 * mark. It insists that the value fills the whole document, and it closes the body on every path,
 * success or exception.
 */
package app.json.converter;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;

import java.io.IOException;

import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.ByteString;

import retrofit2.Converter;

public final class MoshiResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    @Override
    public final Object convert(Object obj) throws IOException {
        ResponseBody responseBody = (ResponseBody) obj;
        BufferedSource source = responseBody.source();
        try {
            // Skip a leading UTF-8 byte order mark.
            if (source.f(BOM)) {
                source.skip(BOM.data.length);
            }
            JsonReader jsonReaderOf = JsonReader.of(source);
            T fromJson = this.adapter.fromJson(jsonReaderOf);
            // Any token left after the first value fails the conversion instead of being silently
            // dropped.
            if (jsonReaderOf.peek() == JsonReader.Token.END_DOCUMENT) {
                return fromJson;
            }
            throw new JsonDataException("JSON document was not fully consumed.");
        } finally {
            // In finally, so the body is released even when parsing or the trailing-data check
            // throws.
            responseBody.close();
        }
    }

    public MoshiResponseBodyConverter(JsonAdapter<T> adapter) {
        this.adapter = adapter;
    }

    public final JsonAdapter<T> adapter;
    public static final ByteString BOM = ByteString.Companion.b("EFBBBF");
}
