/*
 * Empty implementation that the progress fragment creates and passes to its presenter.
 */
package app.progress.model;

public class ProgressModelImpl implements ProgressModel {
}
