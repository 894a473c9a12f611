/*
 * Shortened name of androidx.appcompat.app.AppCompatActivity.
 */
package d.b.k;

import androidx.appcompat.app.AppCompatActivity;

public class c_2 extends AppCompatActivity {
}
