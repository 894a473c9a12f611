/*
 * Empty class that implements Tag and adds no fields or behaviour.
 */
package app.common.tag;

public class TagImpl implements Tag{

}
