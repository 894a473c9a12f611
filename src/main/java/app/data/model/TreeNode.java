/*
 * Recursive tree: the list key holds child TreeNodes, or null where the key is absent. checked has
 * no annotation, so it stays false unless the JSON has a checked key or setChecked runs.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TreeNode {

    @SerializedName("name")
    private String name;

    @SerializedName("list")
    private List<TreeNode> children;

    public boolean checked;

    public List<TreeNode> getChildren() {
        return children;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
