package app.project.data3;

import app.data.model.MediaGroup;

import h.a.f_2;

import java.util.List;

public interface ItemSource {

    /**
     * Emits the media groups of one project for the current account's user.
     */
    f_2<List<MediaGroup>> fetchItems(String projectId);
}
