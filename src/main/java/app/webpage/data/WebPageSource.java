package app.webpage.data;

import app.account.model.Notice;

import h.a.f_2;

public interface WebPageSource {
    f_2<Notice> fetch();
}
