/*
 * Enum singleton that builds the Retrofit AccountApi once, when the enum is first used, against
 * the service's base URL.
 */
package app.account.network;

import app.account.model.AccountApi;
import app.net.NetworkClient;

public enum AccountApiClient {
    INSTANCE;

    public AccountApi api = NetworkClient.createService(AccountApi.class, "https://api.example:88/service/app/v2/");

    public AccountApi getApi() {
        return api;
    }
}
