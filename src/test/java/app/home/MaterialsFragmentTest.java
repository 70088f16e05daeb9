/*
 * Checks the materials tab of HomeActivity against the sample data. After switching to the tab it
 * expects four tiles. The first tile must open AllLiveTestActivity with a TestHomeModel whose
 * click event is LiveTest, and the third must open PDFMaterialsActivity.
 */
package app.home;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;
import com.quanetix.brateria.general_activities.HomeActivity;
import com.quanetix.brateria.general_activities.HomeActivityTest;
import com.quanetix.brateria.general_activities.PDFMaterialsActivity;
import com.quanetix.brateria.live_test.AllLiveTestActivity;

import org.junit.Test;

import app.model.TestHomeModel;

import static org.junit.Assert.assertEquals;

public class MaterialsFragmentTest extends AppTest {
    @Test
    public void eachTileOpensItsScreen() {
        HomeActivity home = start(HomeActivity.class);
        ((BottomNavigationView) home.findViewById(R.id.home_bottom_navigation)).findViewById(R.id.nav_materials).performClick();
        // Runs the tab switch's posted work, so the materials fragment and its list exist before
        // the lookup.
        idle();
        RecyclerView tiles = home.findViewById(R.id.materials_recycler_view);
        assertEquals(4, tiles.getAdapter().getItemCount());
        HomeActivityTest.row(tiles, 0).performClick();
        Intent next = nextStarted();
        assertEquals(AllLiveTestActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("LiveTest", ((TestHomeModel) next.getSerializableExtra("testHomeModel")).getClickEvent());
        // The first intent was already taken by the earlier nextStarted(), so the next one read
        // belongs to this tap.
        HomeActivityTest.row(tiles, 2).performClick();
        assertEquals(PDFMaterialsActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
