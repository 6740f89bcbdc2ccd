/*
 * Robolectric tests for MainActivity, a race game on a 5×5 grid of TextViews named cell<row><col>,
 * with X (the user) starting on pcell and Y (the machine) on mcell. A fresh activity is built
 * before each test. The tests write the activity's fields (userPosition, machinePosition,
 * rolled_list, mInterstitialAd) directly to set up a board, then click views and compare cell
 * texts. Helpers find cells by resource name, gather the roll buttons and repeat random throws
 * until a wanted state appears, with a cap of 1000 tries. The tests also call moveThePiece
 * directly and check the menu intents, toasts and snackbars.
 */
package ralsatra.thayampoduTamil;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Rebuilt by start() before every test, so no board or roll state carries over between tests.
     */
    private MainActivity activity;

    @Before
    public void start() {
        // setup() runs the activity through create, start and resume, so views exist and the help
        // dialog is already showing when a test begins.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private TextView cell(String name) {
        // Looks up the id by its name, so loops can build names such as "cell" + r + c.
        // getIdentifier returns 0 for an unknown name.
        return (TextView) activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    private List<Button> rollButtons() {
        List<Button> buttons = new ArrayList<>();
        // your_rolls holds columns, and each column holds buttons. Reading column by column gives
        // the buttons in throw order, which moreThanEightRollsWrapIntoColumnsOfEight depends on.
        ViewGroup rolls = (ViewGroup) activity.findViewById(R.id.your_rolls);
        for (int i = 0; i < rolls.getChildCount(); i++) {
            ViewGroup column = (ViewGroup) rolls.getChildAt(i);
            for (int j = 0; j < column.getChildCount(); j++) {
                buttons.add((Button) column.getChildAt(j));
            }
        }
        return buttons;
    }

    /** Throws with you_roll until a 2 or 3 turns the kept rolls into buttons; returns the throws. */
    private int throwUntilButtons() {
        View youRoll = activity.findViewById(R.id.you_roll);
        int throwsMade = 0;
        // you_roll stays enabled until a 2 or 3 is thrown. The cap of 1000 stops the loop if that
        // never happens, and the count is returned so callers can compare it with the number of
        // buttons.
        while (youRoll.isEnabled() && throwsMade < 1000) {
            youRoll.performClick();
            throwsMade++;
        }
        return throwsMade;
    }

    private Button rollButton(String label) {
        for (Button button : rollButtons()) {
            if (button.getText().toString().equals(label)) return button;
        }
        throw new AssertionError("no roll button " + label);
    }

    /** Plays the machine's turn from a fresh game with the user on userCell until its rolls are the wanted ones. */
    private void machineTurnUntil(String userCell, String wantedRolls) {
        Button gameRoll = (Button) activity.findViewById(R.id.game_roll);
        // Each pass starts a new game, which undoes the last machine move. It then puts X back on
        // userCell by hand and lets the machine throw. game_roll shows the machine's throws as a
        // list string such as "[1, 3]".
        for (int i = 0; i < 1000 && !gameRoll.getText().toString().equals(wantedRolls); i++) {
            activity.findViewById(R.id.new_game).performClick();
            activity.userPosition = userCell;
            // New game puts X on pcell, so pcell is cleared when X is placed elsewhere.
            cell("pcell").setText("");
            cell(userCell).setText("X");
            gameRoll.performClick();
        }
        assertEquals(wantedRolls, gameRoll.getText().toString());
    }

    private String snackbarText() {
        // Runs pending main-looper work so the posted snackbar and its text view exist before the
        // lookup.
        shadowOf(Looper.getMainLooper()).idle();
        View content = activity.findViewById(android.R.id.content);
        return ((TextView) content.findViewById(android.support.design.R.id.snackbar_text)).getText().toString();
    }

    @Test
    public void startShowsBoardAndHelp() {
        // Every one of the 25 cells, cell11 to cell55, must be visible.
        for (int r = 1; r <= 5; r++) {
            for (int c = 1; c <= 5; c++) {
                assertTrue(cell("cell" + r + c).isShown());
            }
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.new_game).getVisibility());
        AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(help.isShowing());
        assertTrue(help.findViewById(R.id.intro).isShown());
    }

    @Test
    public void newGamePutsPiecesHomeAndTurnsRollingOn() {
        activity.userPosition = "cell54";
        cell("cell54").setText("X");
        // Preloads one kept throw and finishes the turn, so buttons exist and you_roll is off
        // before new game must reset them.
        activity.rolled_list.add(4);
        throwUntilButtons();

        activity.findViewById(R.id.new_game).performClick();

        assertEquals("X", cell("pcell").getText().toString());
        assertEquals("Y", cell("mcell").getText().toString());
        assertEquals("", cell("cell54").getText().toString());
        assertEquals("pcell", activity.userPosition);
        assertEquals("mcell", activity.machinePosition);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.new_game).getVisibility());
        assertTrue(activity.findViewById(R.id.you_roll).isShown());
        assertTrue(activity.findViewById(R.id.you_roll).isEnabled());
        assertTrue(activity.findViewById(R.id.game_roll).isEnabled());
        assertEquals(0, rollButtons().size());
    }

    @Test
    public void newGameStartsWhenTheShownInterstitialCloses() throws Exception {
        // Reads the listener the activity gave its InterstitialAd through reflection, because the
        // field is private.
        Field listenerField = InterstitialAd.class.getDeclaredField("adListener");
        listenerField.setAccessible(true);
        final AdListener listener = (AdListener) listenerField.get(activity.mInterstitialAd);
        // This replacement reports a loaded ad and calls onAdClosed as soon as it is shown. New
        // game should then go through the ad-closed path and still reset the board.
        activity.mInterstitialAd = new InterstitialAd(activity) {
            @Override
            public boolean isLoaded() {
                return true;
            }

            @Override
            public void show() {
                listener.onAdClosed();
            }
        };
        // X is moved off home first so the reset can be seen.
        activity.userPosition = "cell54";
        cell("pcell").setText("");
        cell("cell54").setText("X");

        activity.findViewById(R.id.new_game).performClick();

        assertEquals("X", cell("pcell").getText().toString());
        assertEquals("", cell("cell54").getText().toString());
        assertTrue(activity.findViewById(R.id.you_roll).isEnabled());
    }

    @Test
    public void throwsAreKeptUntilTwoOrThreeThenBecomeButtons() {
        activity.findViewById(R.id.new_game).performClick();

        int throwsMade = throwUntilButtons();

        List<Button> buttons = rollButtons();
        assertEquals(throwsMade, buttons.size());
        for (int i = 0; i < buttons.size(); i++) {
            String label = buttons.get(i).getText().toString();
            boolean last = i == buttons.size() - 1;
            // Only the final button is a 2 or 3. Each label is one of 1, 2, 3, 4 or 8.
            assertEquals(last, label.equals("2") || label.equals("3"));
            assertTrue(Arrays.asList("1", "2", "3", "4", "8").contains(label));
            assertTrue(buttons.get(i).getBackground() instanceof ColorDrawable);
        }
        String lastRoll = buttons.get(buttons.size() - 1).getText().toString();
        // The toast's first child holds the four shell images and its second child holds the text.
        // For a last throw of 3, three of the four images are open_sohi2.
        ViewGroup toast = (ViewGroup) ShadowToast.getLatestToast().getView();
        ViewGroup shells = (ViewGroup) toast.getChildAt(0);
        int open = 0;
        for (int i = 0; i < shells.getChildCount(); i++) {
            if (shadowOf(((ImageView) shells.getChildAt(i)).getDrawable()).getCreatedFromResId() == R.drawable.open_sohi2) open++;
        }
        assertEquals(4, shells.getChildCount());
        assertEquals(lastRoll, String.valueOf(open));
        assertTrue(((TextView) ((ViewGroup) toast.getChildAt(1)).getChildAt(0)).getText().toString().endsWith(lastRoll));
        assertFalse(activity.findViewById(R.id.you_roll).isEnabled());
        assertTrue(activity.findViewById(R.id.game_roll).isEnabled());
        // Kept throws are emptied once they have become buttons.
        assertTrue(activity.rolled_list.isEmpty());
    }

    @Test
    public void rollButtonMovesXAlongTheUsersPath() {
        activity.findViewById(R.id.new_game).performClick();
        // Preloaded throws come before the random ones, so buttons "1" and "4" are certain to
        // exist.
        activity.rolled_list.addAll(Arrays.asList(1, 4));
        throwUntilButtons();

        // From pcell a 1 enters the board at cell53. The 4 then takes X through cell54, cell55 and
        // cell45 to cell35.
        rollButton("1").performClick();
        assertEquals("cell53", activity.userPosition);
        Button four = rollButton("4");
        four.performClick();

        assertEquals("cell35", activity.userPosition);
        assertEquals("X", cell("cell35").getText().toString());
        assertEquals("", cell("cell53").getText().toString());
        assertEquals("", cell("pcell").getText().toString());
        // A used roll button is removed from its column.
        assertEquals(null, four.getParent());
    }

    @Test
    public void rollButtonCutsYOnAnUnsafeCellAndSharesASafeOne() {
        activity.findViewById(R.id.new_game).performClick();
        // X on cell55 throws 1, 1 and 1. The first 1 lands on Y at cell45, which cuts Y back to
        // mcell. The second lands on Y at cell35, and the two share it as "X Y". The third leaves
        // Y alone on cell35.
        activity.userPosition = "cell55";
        activity.machinePosition = "cell45";
        activity.rolled_list.addAll(Arrays.asList(1, 1, 1));
        throwUntilButtons();

        rollButton("1").performClick();
        assertEquals("X", cell("cell45").getText().toString());
        assertEquals("Y", cell("mcell").getText().toString());
        assertEquals("mcell", activity.machinePosition);

        activity.machinePosition = "cell35";
        rollButton("1").performClick();
        assertEquals("X Y", cell("cell35").getText().toString());
        assertEquals("cell35", activity.userPosition);

        rollButton("1").performClick();
        assertEquals("Y", cell("cell35").getText().toString());
        assertEquals("X", cell("cell25").getText().toString());
    }

    @Test
    public void moreThanEightRollsWrapIntoColumnsOfEight() {
        activity.findViewById(R.id.new_game).performClick();
        List<Integer> kept = Arrays.asList(1, 4, 8, 1, 4, 8, 1, 4, 8);
        activity.rolled_list.addAll(kept);
        throwUntilButtons();

        ViewGroup rolls = (ViewGroup) activity.findViewById(R.id.your_rolls);
        assertEquals(8, ((ViewGroup) rolls.getChildAt(0)).getChildCount());
        List<Button> buttons = rollButtons();
        for (int i = 0; i < kept.size(); i++) {
            assertEquals(kept.get(i).toString(), buttons.get(i).getText().toString());
        }
    }

    @Test
    public void homeAndTheCellBeforeCentreMoveOnlyWithOne() {
        // Arguments are (player, roll, userPosition, machinePosition), and an illegal move returns
        // the mover's position unchanged. From pcell a 2 stays, and a 1 gives cell53. From cell43
        // a 3 stays. For the machine, mcell with 4 stays, mcell with 1 gives cell13, and cell23
        // with 2 stays.
        assertEquals("pcell", activity.moveThePiece("user", 2, "pcell", "mcell"));
        assertEquals("cell53", activity.moveThePiece("user", 1, "pcell", "mcell"));
        assertEquals("cell43", activity.moveThePiece("user", 3, "cell43", "mcell"));
        assertEquals("mcell", activity.moveThePiece("machine", 4, "pcell", "mcell"));
        assertEquals("cell13", activity.moveThePiece("machine", 1, "pcell", "mcell"));
        assertEquals("cell23", activity.moveThePiece("machine", 2, "pcell", "cell23"));
    }

    @Test
    public void moveMayReachButNotOvershootCentre() {
        // From cell44 a 3 would pass the centre and stays, while a 2 lands exactly on cell33. A
        // piece already on cell33 does not move.
        assertEquals("cell44", activity.moveThePiece("user", 3, "cell44", "mcell"));
        assertEquals("cell33", activity.moveThePiece("user", 2, "cell44", "mcell"));
        assertEquals("cell22", activity.moveThePiece("machine", 3, "pcell", "cell22"));
        assertEquals("cell33", activity.moveThePiece("user", 2, "cell33", "mcell"));
    }

    @Test
    public void opponentIsPassedOnSafeCellAndBlocksElsewhere() {
        // X passes Y on cell35 and lands on cell25. With Y on cell54, X on cell53 gets "blocked"
        // instead of a cell. Y passes X on cell53 and reaches cell55, but is blocked by X on
        // cell12.
        assertEquals("cell25", activity.moveThePiece("user", 2, "cell45", "cell35"));
        assertEquals("blocked", activity.moveThePiece("user", 2, "cell53", "cell54"));
        assertEquals("cell55", activity.moveThePiece("machine", 3, "cell53", "cell52"));
        assertEquals("blocked", activity.moveThePiece("machine", 2, "cell12", "cell13"));
    }

    @Test
    public void machineTurnMovesYByItsRollsAndHandsBack() {
        // A throw of [1, 3] takes Y from mcell to cell13 with the 1, then through cell12 and
        // cell11 to cell21 with the 3.
        machineTurnUntil("pcell", "[1, 3]");

        assertEquals("cell21", activity.machinePosition);
        assertEquals("Y", cell("cell21").getText().toString());
        assertEquals("", cell("mcell").getText().toString());

        // Clicking game_roll while the user still has roll buttons clears them and hands the turn
        // back to the user.
        throwUntilButtons();
        activity.findViewById(R.id.game_roll).performClick();
        assertEquals(0, rollButtons().size());
        assertTrue(activity.findViewById(R.id.you_roll).isEnabled());
        assertFalse(activity.findViewById(R.id.game_roll).isEnabled());
    }

    @Test
    public void machineCutSendsXHome() {
        // With throws [1, 2], Y goes from mcell to cell13 and then to cell11, where it cuts X back
        // to pcell.
        machineTurnUntil("cell11", "[1, 2]");

        assertEquals("cell11", activity.machinePosition);
        assertEquals("pcell", activity.userPosition);
        assertEquals("Y", cell("cell11").getText().toString());
        assertEquals("X", cell("pcell").getText().toString());
    }

    @Test
    public void userWinShowsWinMessageAndItsButtonEndsPlay() {
        activity.findViewById(R.id.new_game).performClick();
        activity.userPosition = "cell33";
        activity.rolled_list.add(1);
        throwUntilButtons();

        rollButton("1").performClick();

        AlertDialog won = ShadowAlertDialog.getLatestAlertDialog();
        TextView message = (TextView) won.findViewById(R.id.user_win);
        assertTrue(message.getText().toString().contains("வென்று"));
        // The positive button dismisses the dialog. The looper is idled so the dismissal and the
        // resulting view changes are applied.
        won.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(won.isShowing());
        assertTrue(activity.findViewById(R.id.new_game).isShown());
        assertFalse(activity.findViewById(R.id.game_roll).isEnabled());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.you_roll).getVisibility());
    }

    @Test
    public void machineWinShowsLossMessage() {
        Button gameRoll = (Button) activity.findViewById(R.id.game_roll);
        // Starts a new game with Y placed on cell33 and retries until the machine's shown throws
        // include a 1, then reads the dialog.
        for (int i = 0; i < 1000 && !gameRoll.getText().toString().contains("1"); i++) {
            activity.findViewById(R.id.new_game).performClick();
            activity.machinePosition = "cell33";
            gameRoll.performClick();
        }

        TextView message = (TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.user_win);
        assertTrue(message.getText().toString().contains("தோற்று"));
    }

    @Test
    public void reviewOpensMarketLinkOrFallsBackToWebPage() {
        shadowOf(activity).clickMenuItem(R.id.review);
        // Activity checks are off here, so the market intent starts without needing a handler.
        assertEquals(Uri.parse("market://details?id=ralsatra.thayampoduTamil"), shadowOf(activity).getNextStartedActivity().getData());

        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=example.thayampodutamil"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // With checkActivities(true), starting an intent that nothing handles throws. Only the web
        // intent has a handler here, so the market link fails, a toast appears and the web page is
        // opened instead.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(activity).clickMenuItem(R.id.review);

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Sorry, unable to find the market app"));
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void shareStartsChooserWithShareText() {
        shadowOf(activity).clickMenuItem(R.id.share);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=example.thayampodutamil"));
    }

    @Test
    public void aboutSnackbarShowsFab1TextWithAuthorLine() {
        activity.findViewById(R.id.fab).performClick();

        String text = snackbarText();
        // Html.fromHtml turns the string resource's markup into the plain text the snackbar shows.
        assertTrue(text.startsWith(Html.fromHtml(activity.getString(R.string.fab1)).toString()));
        assertTrue(text.contains("By: Sample Author"));
    }

    @Test
    public void helpSnackbarShowsFab2Text() {
        activity.findViewById(R.id.fab2).performClick();

        // Exact equality here, unlike the fab snackbar, which adds an author line.
        assertEquals(Html.fromHtml(activity.getString(R.string.fab2)).toString(), snackbarText());
    }
}
