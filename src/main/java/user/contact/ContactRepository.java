package user.contact;

import app.data.model.BaseResponse;
import io.reactivex.Observable;

/**
 * Imports phone contacts as the signed-in user's customers.
 */
public interface ContactRepository {

    /** json is the JSON array of ContactInfo to import. */
    Observable<BaseResponse> loadContact(String json);
}
