/*
 * Checks the store tab of HomeActivity: the sample data gives two products, and tapping the first
 * must open StorePlansActivity with a ProductModel of type combo under the extra storeModel.
 */
package app.home;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;
import com.quanetix.brateria.general_activities.HomeActivity;
import com.quanetix.brateria.general_activities.HomeActivityTest;
import com.quanetix.brateria.general_activities.StorePlansActivity;

import org.junit.Test;

import app.model.ProductModel;

import static org.junit.Assert.assertEquals;

public class StoreFragmentTest extends AppTest {
    @Test
    public void aProductOpensThePlans() {
        HomeActivity home = start(HomeActivity.class);
        ((BottomNavigationView) home.findViewById(R.id.home_bottom_navigation)).findViewById(R.id.store).performClick();
        // Runs the tab switch's posted work and the product read's callbacks, so the grid is
        // filled before its rows are counted.
        idle();
        RecyclerView products = home.findViewById(R.id.grid_recycler_view);
        assertEquals(2, products.getAdapter().getItemCount());
        // Row 0 is the combo product in the sample data; the extra carries the model itself, not
        // just an id.
        HomeActivityTest.row(products, 0).performClick();
        Intent next = nextStarted();
        assertEquals(StorePlansActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("combo", ((ProductModel) next.getSerializableExtra("storeModel")).getProductType());
    }
}
