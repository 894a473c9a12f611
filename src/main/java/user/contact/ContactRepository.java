package user.contact;

import app.data.model.BaseResponse;
import h.a.f_2;

/**
 * Imports phone contacts as the signed-in user's customers.
 */
public interface ContactRepository {

    /** json is the JSON array of ContactInfo to import. */
    f_2<BaseResponse> loadContact(String json);
}
