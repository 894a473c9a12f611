package app.project.select;

import com.syreto.lib.arch.mvp.BasePresenter;

/**
 * Adds nothing to BasePresenter; the start and destroy calls used by the fragment come from there.
 */
public interface ProjectPresenter extends BasePresenter {

}
