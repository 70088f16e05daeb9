package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The AppCompatActivity base of the about, contact, bank details and referral screens; they use
 * only what AppCompatActivity gives.
 */
public class BaseActivity extends AppCompatActivity {
}
