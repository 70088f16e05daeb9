/*
 * A ViewModel whose constructor builds a MutableLiveData that no field keeps.
 */
package app.firebase;

import androidx.lifecycle.ViewModel;

public final class ScreenViewModel extends ViewModel {
    public ScreenViewModel() {
        new androidx.lifecycle.MutableLiveData();
    }
}
