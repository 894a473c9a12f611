/*
 * Result model implementation with no members; ResultFragment passes an instance of it to the
 * presenter.
 */
package app.result.model;

public class ResultModelImpl implements ResultModel {

}
