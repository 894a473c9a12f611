/*
 * Marker presenter contract for the project picker; it adds nothing to BasePresenter.
 */
package app.project.select;

import app.mvp.BasePresenter;

public interface ProjectPresenter extends BasePresenter {

}
