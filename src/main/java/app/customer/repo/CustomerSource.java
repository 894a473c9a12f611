package app.customer.repo;

import app.data.model.AmountSummary;

import h.a.f_2;

public interface CustomerSource {

    f_2<AmountSummary> loadCustomers();
}
