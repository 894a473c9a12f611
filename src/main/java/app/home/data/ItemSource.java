package app.home.data;

import app.data.model.TreeNode;

import h.a.f_2;

import java.util.List;

public interface ItemSource {
    /**
     * Yields the TreeNode list for the home screen; HomeItemSource supplies it.
     */
    f_2<List<TreeNode>> loadItems();
}
