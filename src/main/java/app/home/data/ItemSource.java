/*
 * Contract for anything that supplies a stream of tree-node lists.
 */
package app.home.data;

import app.data.model.TreeNode;

import io.reactivex.Observable;

import java.util.List;

public interface ItemSource {
    Observable<List<TreeNode>> loadItems();
}
