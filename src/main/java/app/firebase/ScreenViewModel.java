package app.firebase;

import androidx.lifecycle.X_2;

public final class ScreenViewModel extends X_2 {
    public ScreenViewModel() {
        new androidx.lifecycle.D_2();
    }
}
