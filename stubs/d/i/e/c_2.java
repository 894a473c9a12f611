/*
 * Shortened name of androidx.core.content.FileProvider; getUriForFile is the library's.
 */
package d.i.e;

import androidx.core.content.FileProvider;

public class c_2 extends FileProvider {
}
