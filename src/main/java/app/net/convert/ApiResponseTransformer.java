/*
 * RxJava map function that unwraps an ApiResponse envelope into its data. Codes 1 and 200 mean
 * success, and any other code throws ApiException with the envelope's message. An ApiStatusResult
 * payload must also carry status 1. Setting clazz, and isList, before use turns a null payload
 * into a placeholder.
 */
package app.net.convert;

import app.net.ApiException;

import java.util.ArrayList;
import io.reactivex.functions.Function;

public class ApiResponseTransformer<T> implements Function<ApiResponse<T>, T> {

    public Class clazz;

    public boolean isList;

    @Override
    public T apply(ApiResponse<T> tApiResponse) throws Exception {
        if (tApiResponse.getCode() == 1 || tApiResponse.getCode() == 200) {
            T t = tApiResponse.getData();
            if (tApiResponse.getData() != null) {
                if (tApiResponse.getData() instanceof ApiStatusResult) {

                    ApiStatusResult statusResult = (ApiStatusResult) tApiResponse.getData();

                    int status = statusResult.getStatus();
                    String message = statusResult.getMessage();

                    if (status == 1) {
                        return tApiResponse.getData();
                    } else {
                        throw new ApiException(status, message);
                    }
                } else {
                    return tApiResponse.getData();
                }
            } else {
                // Null data becomes a new clazz instance, or with isList a one-element list
                // holding one; clazz needs an accessible no-arg constructor. With clazz unset,
                // null is returned.
                if (clazz != null) {
                    if (isList) {
                        ArrayList array = new ArrayList();
                        array.add(clazz.newInstance());
                        t = (T) array;
                    } else {
                        t = (T) clazz.newInstance();
                    }
                }
            }
            return t;
        } else {
            throw new ApiException(tApiResponse.getCode(), tApiResponse.getMsg());
        }
    }
}
