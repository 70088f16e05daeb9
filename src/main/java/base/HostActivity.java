package base;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * The AppCompatActivity base of most screens. It adds only the short name some screens use to
 * install their toolbar as the support action bar.
 */
public class HostActivity extends AppCompatActivity {

    public void setSupportToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }
}
