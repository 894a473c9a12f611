package app.ui.select.model;

import app.data.model.CheckItem;

import h.a.f_2;

import java.util.List;

public interface ItemSource {
    /**
     * Supplies the selectable options, each carrying its own checked flag.
     */
    f_2<List<CheckItem>> loadItems();
}
