package app.tagselect.data;

import app.data.model.CheckItem;

import h.a.f_2;

import java.util.List;

/**
 * Source of selectable tags. Each tag's key is displayed and its value is submitted.
 */
public interface TagRepository {

    f_2<List<CheckItem>> loadTags();
}
