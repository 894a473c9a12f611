package d.i.e;

import androidx.core.content.FileProvider;

/**
 * Shortened name of androidx.core.content.FileProvider; getUriForFile is the library's.
 */
public class c_2 extends FileProvider {
}
