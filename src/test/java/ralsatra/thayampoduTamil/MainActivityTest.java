package ralsatra.thayampoduTamil;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsBoardAndHelp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        for (int r = 1; r <= 5; r++) {
            for (int c = 1; c <= 5; c++) {
                int id = activity.getResources().getIdentifier("cell" + r + c, "id", activity.getPackageName());
                assertTrue(activity.findViewById(id).isShown());
            }
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.new_game).getVisibility());
        AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(help.isShowing());
        assertNotNull(help.findViewById(R.id.intro));
    }
}
