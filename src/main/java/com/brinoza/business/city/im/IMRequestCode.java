/*
 * Local request codes that chat actions pass through makeRequestCode, then check in
 * onActivityResult.
 */
package com.brinoza.business.city.im;

public class IMRequestCode {

    public static final int PICTURE = 1;
    public static final int CAMERA = 2;
    public static final int PROJECT = 3;
    public static final int LOCATION = 4;
    public static final int USEFUL = 5;
}
