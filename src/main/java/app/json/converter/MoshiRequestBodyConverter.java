/*
 * Serializes a value to JSON with its Moshi adapter into an in-memory okio Buffer, then builds the
 * request body from buffer.L() with the shared MEDIA_TYPE. The whole document is written before
 * the body exists, so an adapter failure leaves no partial body.
 */
package app.json.converter;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

public final class MoshiRequestBodyConverter<T> implements Converter<T, RequestBody> {

    @Override
    public final RequestBody convert(Object obj) throws IOException {
        Buffer buffer = new Buffer();
        JsonWriter jsonWriterOf = JsonWriter.of(buffer);
        this.adapter.toJson(jsonWriterOf, (T) obj);
        return RequestBody.create(MEDIA_TYPE, buffer.L());
    }

    public MoshiRequestBodyConverter(JsonAdapter<T> adapter) {
        this.adapter = adapter;
    }

    public static final MediaType MEDIA_TYPE = MediaType.Companion.a("application/json; charset=UTF-8");
    public final JsonAdapter<T> adapter;
}
