/*
 * Holds one shared ApiService, built once by NetworkClient against a fixed base URL when the
 * single enum constant initializes.
 */
package app.api;

import app.data.model.ApiService;

import app.net.NetworkClient;

public enum ApiHolder {

    INSTANCE;

    private ApiHolder() {
        api = NetworkClient.createService(ApiService.class, "https://city.example:88/portal/app/v2/");
    }

    public ApiService api;

    public ApiService getApi() {
        return api;
    }
}
