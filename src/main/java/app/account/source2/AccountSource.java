package app.account.source2;

import app.data.model.PhoneVisibility;

import h.a.f_2;

public interface AccountSource {
    /**
     * Despite its name, this emits the account's phone visibility rather than the account itself.
     */
    f_2<PhoneVisibility> fetchAccount();

}
