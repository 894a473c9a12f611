/*
 * Class with no fields or methods; it only declares the type.
 */
package app.settings;

public class Settings {

}
