package app.mvp.list;

import java.util.List;

/**
 * One page of a list the server pages through, with the total count of all pages.
 */
public interface PageData<T> {

    List<T> getList();

    int getTotal();
}
