/*
 * Declares no methods; the progress presenter takes an instance but calls nothing on it.
 */
package app.progress.model;

public interface ProgressModel {
}
