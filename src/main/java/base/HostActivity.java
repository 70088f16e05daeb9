package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The AppCompatActivity base of most screens. It adds nothing to AppCompatActivity.
 */
public class HostActivity extends AppCompatActivity {
}
