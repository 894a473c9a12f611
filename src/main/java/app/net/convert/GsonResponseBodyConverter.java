/*
 * Reads the whole body as a string, turns empty-string values into null, and parses the result
 * into the requested type with Gson. JSON text framed by braces is first read as an ApiResponse
 * envelope, so failure codes throw ApiException. The body is closed whatever happens.
 */
package app.net.convert;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import okhttp3.ResponseBody;

import java.io.IOException;
import java.lang.reflect.Type;

import app.net.ApiException;

import retrofit2.Converter;

/**
 * 描述：统一处理返回结果，对ApiStatus进行解析 
 */

public class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    public final Gson gson;
    public Type type;

    public GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        try {
            String json = value.string();
            // For example {"msg":""} becomes {"msg":null}.
            json = json.replaceAll(":\"\"", ":null");

            if (json.startsWith("{") && json.endsWith("}")) {
                ApiResponse response = gson.fromJson(json, ApiResponse.class);
                // Code 0 with no data passes through, so objects lacking both code and data, which
                // Gson leaves at 0 and null, are still parsed.
                if (response.getCode() == 0 && response.getData() == null) {
                    return gson.fromJson(json, type);
                }

                if (response.getCode() != 1 && response.getCode() != 200) {
                    throw new ApiException(response.getCode(), response.getMsg());
                } else {
                    return gson.fromJson(json, type);
                }
            } else {
                return gson.fromJson(json, type);
            }
        } finally {
            value.close();
        }
    }
}
