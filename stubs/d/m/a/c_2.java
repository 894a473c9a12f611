/*
 * Shortened name of androidx.fragment.app.DialogFragment.
 */
package d.m.a;

import androidx.fragment.app.DialogFragment;

public class c_2 extends DialogFragment {
}
