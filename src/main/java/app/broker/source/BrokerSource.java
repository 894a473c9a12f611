package app.broker.source;

import app.data.model.CommonLanguages;

import h.a.f_2;

/**
 * Loads the broker data as CommonLanguages for the current account.
 */
public interface BrokerSource {
    f_2<CommonLanguages> loadBrokers();
}
