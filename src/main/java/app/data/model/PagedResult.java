/*
 * Adapts a paged list response to the PageData interface: Gson fills the rows and the total, and
 * getList and getTotal hand them to the list code.
 */
package app.data.model;

import app.mvp.list.PageData;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PagedResult<T> implements PageData<T> {

    /**
     * A missing total key leaves it at 0.
     */
    @SerializedName("total")
    private int total;

    /**
     * Read from rows or, in other responses, from priceList, so one class serves both shapes.
     */
    @SerializedName(value = "rows", alternate = {"priceList"})
    private List<T> rows;

    @SerializedName("received")
    private String received;

    @SerializedName("withdrawn")
    private String withdrawn;

    @Override
    public List<T> getList() {
        return rows;
    }

    /** The same rows as getList. */
    public List<T> getRows() {
        return rows;
    }

    /** The same rows as getList. */
    public List<T> getItems() {
        return rows;
    }

    public String getReceived() {
        return received;
    }

    public String getWithdrawn() {
        return withdrawn;
    }

    public void setRows(List<T> rows) {
        this.rows = rows;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public int getTotal() {
        return total;
    }
}
