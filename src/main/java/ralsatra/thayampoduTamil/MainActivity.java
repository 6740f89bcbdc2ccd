/*
 * Runs a two-player board game on a grid of TextViews, in which the user's piece "X" and the
 * machine's piece "Y" race along fixed paths to cell33. Each user roll is kept in rolled_list
 * until a 2 or 3 arrives; then every kept roll becomes a button. Tapping a button calls
 * moveThePiece, which walks the path with findNext and returns either a cell name or a result
 * code. The tap handler applies that result to the cell views and to userPosition and
 * machinePosition. A machine turn rolls until a 2 or 3, applies each roll the same way, then hands
 * the turn back by swapping which roll button is enabled; ads, help and result dialogs, sharing
 * and rating wrap the game.
 */
package ralsatra.thayampoduTamil;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * Holds the whole game state in fields, so every handler reads and writes the same two positions.
 * Cell names are view id names resolved at run time with getIdentifier, so each name must exist as
 * an id in the layout. A cell's text shows who is there: "X" for the user, "Y" for the machine, "X
 * Y" for both.
 */
public class MainActivity extends AppCompatActivity {
    //Multi dimentional arrays of all possible next position...
    public String[][] usersNextMatrix = new String[][]{{"cell33", "pcell"}, {"pcell", "cell53"}, {"cell53", "cell54"}, {"cell54", "cell55"},
            {"cell55", "cell45"}, {"cell45", "cell35"}, {"cell35", "cell25"}, {"cell25", "cell15"}, {"cell15", "cell14"}, {"cell14", "cell13"}, {"cell13", "cell12"},
            {"cell12", "cell11"}, {"cell11", "cell21"}, {"cell21", "cell31"}, {"cell31", "cell41"}, {"cell41", "cell51"}, {"cell51", "cell52"}, {"cell52", "cell42"},
            {"cell42", "cell32"}, {"cell32", "cell22"}, {"cell22", "cell23"}, {"cell23", "cell24"}, {"cell24", "cell34"}, {"cell34", "cell44"}, {"cell44", "cell43"},
            {"cell43", "cell33"}
    };

    /**
     * Each row is a (from, to) step read by findNext. From mcell the machine visits 16 cells
     * starting at cell13, then 8 more ending at cell23, then cell33. The user's table above has
     * the same shape: from pcell it runs through cell53 first and cell43 last before cell33. Every
     * cell is a "from" once per table, and moveThePiece never asks for the cell33 row, since a
     * piece there either wins or is held.
     */
    public String[][] machinesNextMatrix = new String[][]{{"cell33", "mcell"}, {"mcell", "cell13"}, {"cell13", "cell12"}, {"cell12", "cell11"},
            {"cell11", "cell21"}, {"cell21", "cell31"}, {"cell31", "cell41"}, {"cell41", "cell51"}, {"cell51", "cell52"}, {"cell52", "cell53"}, {"cell53", "cell54"},
            {"cell54", "cell55"}, {"cell55", "cell45"}, {"cell45", "cell35"}, {"cell35", "cell25"}, {"cell25", "cell15"}, {"cell15", "cell14"}, {"cell14", "cell24"},
            {"cell24", "cell34"}, {"cell34", "cell44"}, {"cell44", "cell43"}, {"cell43", "cell42"}, {"cell42", "cell32"}, {"cell32", "cell22"}, {"cell22", "cell23"},
            {"cell23", "cell33"}
    };
    /**
     * Must stay sorted in String order because moveThePiece looks cells up with
     * Arrays.binarySearch; a non-negative result means the cell is safe, so an opponent there can
     * be shared or passed but not cut.
     */
    public String[] safeCells = new String[]{"cell13", "cell31", "cell33", "cell35", "cell53"};

    /**
     * Raw list of Integer rolls the user has thrown but not yet turned into move buttons;
     * rollTheDice appends every roll and empties the list only after a 2 or 3.
     */
    public List rolled_list = new ArrayList();
    // Where the players pieces should be situated...
    public String userPosition = "pcell";
    /**
     * Cell names of the two pieces, starting at the homes pcell and mcell. Each move handler uses
     * the current value to find the view to clear, then writes the new value after redrawing.
     */
    public String machinePosition = "mcell";
    /**
     * Set to the number of rolls waiting when a 2 or 3 ends the user's throwing.
     */
    public int numberOfButtons;
    /**
     * Kept as a field so the interstitial's close listener can pass it to newGame.
     */
    Button mNewGameButton;
    //INTERSTITIAL AND AD ...............
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
/////////// NEW GAME INTERSTITIAL ......................

        AdView mAdView = (AdView) findViewById(R.id.adView);
        // Loads the banner ad; the interstitial below gets its own requests through
        // requestNewInterstitial.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        //ADS for new game button........
        mNewGameButton = (Button) findViewById(R.id.new_game);

        // Create the interstitial.
        mInterstitialAd = new InterstitialAd(this);
        // The unit id is set before requestNewInterstitial makes the first loadAd call.
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"); //thayampodu tamil ad id
        // Start the game once a shown ad is closed, and load the next one.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Closing the ad is the only way a shown interstitial leads to a new game, so the
                // game starts here and a fresh ad is loaded for the next click.
                newGame(mNewGameButton);
                requestNewInterstitial();
            }
        });

        // Create ad request.
        requestNewInterstitial();

        // Show the interstitial if loaded, else start a new game directly.
        mNewGameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A loaded ad is shown, and its listener starts the game when it closes. Otherwise
                // the game starts at once and a fresh ad is requested.
                if (mInterstitialAd.isLoaded()) {
                    // Showing the ad does not start the game; onAdClosed does that once the user
                    // dismisses it.
                    mInterstitialAd.show();
                } else {
                    newGame(v);
                    requestNewInterstitial();
                }
            }
        });

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Joining the Spanned from Html.fromHtml with a String uses its toString, so this
                // snackbar gets plain text; fab2 below passes the Spanned itself and keeps its
                // styling.
                Snackbar.make(view, (Html.fromHtml(getString(R.string.fab1))) + "By: Sample Author\nEmail: author@mail.example\n\n    V1.0 2016", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });
        FloatingActionButton fab2 = (FloatingActionButton) findViewById(R.id.fab2);
        fab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, Html.fromHtml(getString(R.string.fab2)), Snackbar.LENGTH_LONG).show();
            }
        });
////////////////////////////////HELP DISPLAY - INTRODUCTION.......................
        helpDisplay();
    }

    /**
     * Builds a request marked for the emulator test device and loads it into mInterstitialAd. It
     * must run only after onCreate has created that ad and set its unit id. Each call readies the
     * next ad, whether it comes from onCreate, the close listener or the click path with no loaded
     * ad.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("emulator-5554")
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu appear.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // res starts true, so the two handled items report that they consumed the selection; any
        // other item defers to the superclass.
        boolean res = true;
        switch (item.getItemId()) {
            case R.id.review:
                rateTheApp();
                break;
            case R.id.share:
                // The empty send intent is filled and launched through a chooser in
                // setShareIntent.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                setShareIntent(shareIntent);
                break;
            default:
                res = super.onOptionsItemSelected(item);
                break;
        }
        return res;
    }

    /**
     * Puts a short invitation and the app's store link in EXTRA_TEXT and lets the user pick the
     * target app from a chooser titled "Share using".
     */
    private void setShareIntent(Intent shareIntent) {
        String appLink = "தாயம் விளையாடிப் பாருங்களேன்..\n";
        appLink += "http://play.google.com/store/apps/details?id=example.thayampodutamil";
        shareIntent.setType("text/html");
        shareIntent.putExtra(Intent.EXTRA_TEXT, appLink);
        startActivity(Intent.createChooser(shareIntent, "Share using"));
    }

    /**
     * Handles the user's roll button. nextInt(5)+1 gives 1 to 5, and 5 is mapped to 8, so 1, 2, 3,
     * 4 and 8 each come up one time in five, and a toast shows the throw. Rolls of 1, 4 and 8 are
     * only stored, which lets the user throw again. A 2 or 3 turns every stored roll into a
     * tappable button, clears the list and passes the turn to the machine's roll button.
     */
    public void rollTheDice(View view) {
        Vibrator vib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        Random random = new Random();
        int roll = random.nextInt(5) + 1;
        if (roll == 5) {
            roll = 8;
        }
        Button gameRoll = (Button) findViewById(R.id.game_roll);

        // The five cases cover every value roll can hold, so each throw gets its toast.
        switch (roll) {
            case 1:
                toast_thayam(MainActivity.this, 1);
                break;
            case 2:
                toast_thayam(MainActivity.this, 2);
                break;
            case 3:
                toast_thayam(this, 3);
                break;
            case 4:
                toast_thayam(this, 4);
                break;
            case 8:
                toast_thayam(this, 8);
                break;
        }

        // Stored before the check so the roll that ends the throwing also gets a button.
        rolled_list.add(roll);
        if (roll == 2 || roll == 3) { //user gets to move a piece
            numberOfButtons = rolled_list.size();
            int numberOfColumns = 1;   // increasing the numberOfColumns variable if the numberOfButtons are more......
            int numberOfButtonsInColumn = 8; // Number of buttons in Column!!
            LinearLayout ll = (LinearLayout) findViewById(R.id.your_rolls);
            // Up to 8 buttons go in a column. Example: 10 waiting rolls give 10/8+1 = 2 columns,
            // with indices 0 to 7 in the first and 8 and 9 in the second, where buttonIndex
            // reaches 10 and the inner loop stops. With 1 or 2 rolls, a single column holds
            // exactly that many.
            if (numberOfButtons > 2) {
                numberOfColumns = (numberOfButtons / numberOfButtonsInColumn) + 1;
            } else {                         //means numberOfButtons <= 2;
                numberOfButtonsInColumn = numberOfButtons;
            }
            for (int i = 0; i < numberOfColumns; i++) {
                LinearLayout column = new LinearLayout(MainActivity.this);
                column.setOrientation(LinearLayout.VERTICAL);
                column.setGravity(Gravity.RIGHT);

                for (int j = 0; j < numberOfButtonsInColumn; j++) {
                    Button btn = new Button(MainActivity.this);
                    // Column i holds indices i*8 to i*8+7 of rolled_list, and the check below
                    // stops the last column at the final roll.
                    final int buttonIndex = i * numberOfButtonsInColumn + j;  // to keep track of the right button...!!!
                    if (buttonIndex == numberOfButtons) break;
                    // The list is raw, so the stored Integer is cast back to int for the colour
                    // choice; the button text holds the same number and is what the click handler
                    // parses.
                    final int rolled_val = (int) rolled_list.get(buttonIndex);
                    btn.setText(rolled_list.get(buttonIndex).toString());
                    btn.setPadding(1, 1, 1, 1);
                    // Ids run from 1 upward in roll order.
                    btn.setId(buttonIndex + 1); //Set a unique id to the dynamic view
                    // setting unique color

                    switch (rolled_val) {
                        // Greens mark 1, 4 and 8, the rolls that let the user throw again; reds
                        // mark the 2 and 3 that end the throwing.
                        case 1:
                            btn.setBackgroundColor(0xFF22FF22); // #22FF22
                            break;
                        case 2:
                            btn.setBackgroundColor(0xFFAA0000); // #AA0000
                            break;
                        case 3:
                            btn.setBackgroundColor(0xFFCC0000); // #CC0000
                            break;
                        case 4:
                            btn.setBackgroundColor(0xFF229922); // #229922
                            break;
                        case 8:
                            btn.setBackgroundColor(0xFF22CC22); // #22CC22
                            break;
                    }
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Button bt = (Button) v;
                            String btnText = bt.getText().toString();
                            // The move count is read back from the button's own text, so each
                            // listener works the same whatever roll it was made for.
                            int moveTo = Integer.parseInt(btnText);
                            // moveThePiece only reads the positions passed in; each branch below
                            // redraws the cells and updates the position fields itself.
                            String newPosition = moveThePiece("user", moveTo, userPosition, machinePosition);
                            // "manai" means the last step lands on the machine's piece on a safe
                            // cell: the user leaves its old cell and shares that one, shown as "X
                            // Y".
                            if (newPosition == "manai") { //IF the user has occupied opponns piece
                                //Removing the text from the current position: usercurPosition and adding to the new position
                                int res = getResources().getIdentifier(userPosition, "id", getPackageName());
                                TextView cell_id = (TextView) findViewById(res);
                                cell_id.setText("");
                                // Occupying opponent's position.
                                int resID1 = getResources().getIdentifier(machinePosition, "id", getPackageName());
                                TextView cell_id1 = (TextView) findViewById(resID1);
                                cell_id1.setText("X Y"); // machinePosition holds both X & Y
                                // Assigned only after both views are updated, because the clearing
                                // step above looks up the old userPosition.
                                userPosition = machinePosition; //this updates the UsersPosition

                            } else if (newPosition == "cut") { // Opponent's piece gets back home!!!!!!!!!!!
                                // "cut" means the last step lands on the machine's piece on an
                                // unsafe cell: the user takes the cell, marked in red, and the
                                // machine's piece goes back to mcell.
                                int res = getResources().getIdentifier(userPosition, "id", getPackageName());
                                TextView cell_id = (TextView) findViewById(res);
                                cell_id.setText("");
                                // marking the taken position:
                                int resID1 = getResources().getIdentifier(machinePosition, "id", getPackageName());
                                TextView cell_id1 = (TextView) findViewById(resID1);
                                cell_id1.setText("X");
                                cell_id1.setTextColor(Color.RED);
                                // As above, the old cell must be cleared before userPosition
                                // changes.
                                userPosition = machinePosition; //this updates the UsersPosition

                                // Send machine's piece back home: mcell
                                TextView machine_home = (TextView) findViewById(R.id.mcell);
                                machine_home.setText("Y");
                                machine_home.setTextColor(Color.RED);
                                // The machine's next move starts from home, where moveThePiece
                                // holds it until a 1 is thrown.
                                machinePosition = "mcell";

                            } else if (newPosition == "blocked") { // When the user's piece is blocked by opponent's piece!!!!!
                                //need not do anything......
                            } else if (newPosition == "userwins") {  // INORDER TO SEE IF THE USER HAS WON
                                // userWin only opens the result dialog; clearing your_rolls here
                                // removes the rolls left unused after the win.
                                userWin(" ");       //OPERATION INDEPENDENT THAYAMPODU PROCEDURES ARE DONE IN userWin(" ") ....
                                LinearLayout ll = (LinearLayout) findViewById(R.id.your_rolls);
                                ll.removeAllViews();
                            } else {
                                //Remove from earlier position....
                                int resID = getResources().getIdentifier(userPosition, "id", getPackageName());
                                // Covers a plain move and a held piece, which gets its own cell
                                // back. The old cell drops the X, leaving "Y" in red if the
                                // machine was sharing it. The new cell gets X in blue, joined with
                                // Y when the machine is there.
                                TextView cell_id = (TextView) findViewById(resID);
                                if (cell_id.getText() == "X Y") {
                                    cell_id.setText("Y");
                                    cell_id.setTextColor(Color.RED);
                                } else { //means it is X
                                    cell_id.setText("");
                                }
                                //Occupy new position.....
                                userPosition = newPosition;
                                resID = getResources().getIdentifier(newPosition, "id", getPackageName());
                                cell_id = (TextView) findViewById(resID);
                                if (cell_id.getText() == "Y") {
                                    cell_id.setText("X Y");
                                    cell_id.setTextColor(Color.BLUE);
                                } else {
                                    cell_id.setText("X");
                                    cell_id.setTextColor(Color.BLUE);
                                }

                            }
                            //removing used button
                            ViewGroup vp = (ViewGroup) v.getParent();
                            // The used roll's button is removed from its column, so each roll can
                            // be spent once; emptied columns stay in your_rolls until it is
                            // cleared.
                            vp.removeView(v);
                        }
                    });
                    // Each button is added 76 by 76 pixels.
                    column.addView(btn, 76, 76);
                }
                ll.addView(column);
            }
            // The rolls now live only on the buttons, so the list is emptied for the next throwing
            // round.
            rolled_list.clear();
            // The user cannot throw again until machineRollTheDice re-enables you_roll.
            findViewById(R.id.you_roll).setEnabled(false);
            findViewById(R.id.you_roll).setBackgroundColor(Color.GRAY);
            findViewById(R.id.game_roll).setBackgroundColor(0xFF234560); //dark blue
            findViewById(R.id.game_roll).setEnabled(true);
            gameRoll.setText("எந்திரமே போடு!");
            vib.vibrate(2);  //vibrating the phone after moving piece.....
        }
    }

    // Moves the player's piece mvTo cells; returns the new cell or a result code
    String moveThePiece(String player, int mvTo, String uPos, String maPos) { //invoked by user or machine
        // Works only on its arguments and the path tables and changes no view or position field;
        // the toast on a cut is its one side effect. It returns "userwins" or "machinewins" for a
        // 1 thrown on cell33, and "cut", "manai" or "blocked" when the move meets the opponent.
        // Otherwise it returns a cell name, which is the current cell when the piece cannot move.
        String nextMatrix[][];
        String curPosition;
        String oppPos;
        String newPos = "";

        // Any player value other than "user" takes the machine's position and path.
        if (player == "user") {
            curPosition = uPos;
            oppPos = maPos;
            nextMatrix = usersNextMatrix;
        } else { //machine movement
            curPosition = maPos;
            oppPos = uPos;
            nextMatrix = machinesNextMatrix;
        }
        //USER BLOCKED::::::::::::::::::-----------...................
        if (player == "user" && curPosition == "cell33" && mvTo == 1) {
            // A piece on cell33 wins with a throw of exactly 1.
            return "userwins";
        }
        // Leaving home and the last step into cell33 both need a 1. Any other throw on the home
        // cell, on the cell before cell33 (cell43 for the user, cell23 for the machine) or on
        // cell33 itself returns the current cell, so the caller leaves the piece in place.
        if (player == "machine" && curPosition == "cell33" && mvTo == 1) {
            return "machinewins";
        } else if ((player == "user") && (curPosition == "pcell" || curPosition == "cell43" || curPosition == "cell33") && (mvTo != 1)) { // piece is blocked...;
            return curPosition;
        } else if ((player == "machine") && (curPosition == "mcell" || curPosition == "cell33" || curPosition == "cell23") && (mvTo != 1)) { //machine in machine's home or center......
            return curPosition;
        } else {
            // Steps one cell per unit of mvTo. Example: the user on cell53 throwing 3 passes
            // cell54 and cell55 and gets cell45; the machine on mcell throwing 1 gets cell13.
            for (int k = 0; k < mvTo; k++) {
                String nextPos = findNext(nextMatrix, curPosition);
                // Reaching cell33 before the last step cancels the move by resetting newPos to the
                // starting cell, so the centre can only be entered by an exact count. Example: a
                // user on cell24 throwing 8 meets cell33 at k = 3 and stays on cell24.
                if (nextPos == "cell33" && k < mvTo - 1 && player == "user") { // user can't go beyond center except in case of 1
                    newPos = uPos;
                    break;
                } else if (nextPos == "cell33" && k < mvTo - 1 && player == "machine") { //machine can't go beyond center
                    newPos = maPos;
                    break;
                } else if (nextPos == oppPos) {  // In this case the piece challenges the opp's piece
                    // In case the piece is on the last cell of move, it should challenge the opponent's piece.
                    if (k == mvTo - 1) {
                        // On the final step, an opponent on an unsafe cell is cut and one on a
                        // safe cell is shared.
                        if (Arrays.binarySearch(safeCells, nextPos) < 0) {
                            String toastMsg;
                            if (player == "user") {
                                toastMsg = "எந்திரமே, உன்னை அகற்றி விட்டேன்!!\n ஓடு வீட்டுக்கு";
                            } else {
                                toastMsg = "பயனரே, உன்னை அகற்றி விட்டேன்!!\n ஓடு வீட்டுக்கு";
                            }
                            Toast toast1 = Toast.makeText(MainActivity.this, toastMsg, Toast.LENGTH_SHORT);
                            toast1.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                            toast1.show();
                            return "cut"; //means the opponent piece will be cut and the taking piece will occupy the position
                        }
                        return "manai"; //means the opponent's piece is standing in a safe pos!!...
                    } else { //means mvTo value has not run out
                        //we need to chk to make sure the opp. piece is on a safe position
                        if (Arrays.binarySearch(safeCells, nextPos) >= 0) {
                            // Passing over an opponent is allowed only on a safe cell; on any
                            // other cell the whole move is refused with "blocked", even if the
                            // later steps were free.
                            curPosition = nextPos; //the opp.'s piece is on a safe cell, so the piece passes it
                            newPos = curPosition;
                        } else {
                            return "blocked"; //in case the opp.'s piece is on an unsafe cell, it blocks the way.
                        }
                    }
                } else { // general case of moving along the safe path...
                    curPosition = nextPos;
                    newPos = nextPos;
                }
            }
            // After a full walk, newPos holds the last cell reached.
            return newPos;
        }
    }

    /**
     * Scans every row and returns the "to" entry of the row whose "from" matches; with no match
     * the default "mcell" comes back. Each cell is a "from" once per table, so at most one row
     * matches.
     */
    private String findNext(String[][] nextMatrix, String cPos) {
        String nextPos = "mcell";
        for (int k = 0; k < nextMatrix.length; k++) {
            if (nextMatrix[k][0] == cPos) {
                nextPos = nextMatrix[k][1];
            }
        }
        return nextPos;
    }

    /**
     * Plays the machine's whole turn. Unused user roll buttons are cleared, rolls are drawn until
     * a 2 or 3, and each roll is applied in throw order through moveThePiece before the turn
     * returns to the user.
     */
    public void machineRollTheDice(View view) {
        Vibrator vib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        LinearLayout ll = (LinearLayout) findViewById(R.id.your_rolls); //Clean 'your_rolls' LinearLayout
        ll.removeAllViews();
        Random random = new Random();
        int roll = random.nextInt(5) + 1;
        if (roll == 5) {
            roll = 8;
        }

        List machine_rolls = new ArrayList();
        // Rolls of 1, 4 and 8 are kept and the machine throws again; the loop ends on the first 2
        // or 3.
        while (roll != 2 && roll != 3) {
            machine_rolls.add(roll);
            roll = random.nextInt(5) + 1;
            if (roll == 5) {
                roll = 8;
            }
        }
        machine_rolls.add(roll); //adding the final 2 or 3, which ends the machine's turn...
        Button gameRoll = (Button) findViewById(R.id.game_roll);
        // The roll button shows the whole list, for example "[4, 8, 1, 3]".
        gameRoll.setText(machine_rolls.toString());
        String newPosition;
        // Move the machine's piece once for each roll
        for (int k = 0; k < machine_rolls.size(); k++) {
            newPosition = moveThePiece("machine", (int) machine_rolls.get(k), userPosition, machinePosition);
            // A win opens the dialog and skips the remaining rolls; the button reset after the
            // loop still runs, and the dialog's OK then hides you_roll.
            if (newPosition == "machinewins") {   // INORDER TO SEE IF THE MACHINE HAS WON
                userWin("machine");
                vib.vibrate(2);
                break;
            } else if (newPosition == "cut") {// Opponent's piece gets back home!!!!!!!!!!!
                //marking the vacated position:
                int res = getResources().getIdentifier(machinePosition, "id", getPackageName());
                // Cut: the machine leaves its cell and takes the user's cell in red, and the
                // user's piece goes back to pcell.
                TextView cell_id = (TextView) findViewById(res);
                cell_id.setText("");
                //Occupying adversary's position
                int res1 = getResources().getIdentifier(userPosition, "id", getPackageName());
                TextView cell_id1 = (TextView) findViewById(res1);
                cell_id1.setText("Y");
                cell_id1.setTextColor(Color.RED);
                //user has to go back home (pcell)
                TextView user_home = (TextView) findViewById(R.id.pcell);
                user_home.setText("X");
                user_home.setTextColor(Color.RED);
                // machinePosition must take userPosition before userPosition is reset to pcell, or
                // the machine would be placed on the user's home.
                machinePosition = userPosition;
                userPosition = "pcell";

            } else if (newPosition == "blocked") { //denotes that the piece cannot move
                //need not do anything......
            } else if (newPosition == "manai") { //machine's piece joins the user's piece on a safe cell!!!!!!!
                //Removing the text from the current position: machinecurPosition and adding to the new position
                int res = getResources().getIdentifier(userPosition, "id", getPackageName());
                // Manai: both pieces now share the user's safe cell.
                TextView cell_id = (TextView) findViewById(res);
                cell_id.setText("X Y"); //THE USER's and the MACHINE's piece are on the same pos...
                // Vacating the machine's previous position....
                int resID1 = getResources().getIdentifier(machinePosition, "id", getPackageName());
                TextView cell_id1 = (TextView) findViewById(resID1);
                cell_id1.setText("");
                machinePosition = userPosition; //this updates the machinePosition
            } else { // general case of moving along safe path
                // A held piece gets its own cell back, so nothing is redrawn. Otherwise the old
                // cell drops the Y, leaving "X" in blue if the user was sharing it, and the new
                // cell gets Y in blue.
                if (machinePosition != newPosition) {
                    // Remove the previous marked position from machinePosition: "X Y" becomes "X",
                    //and "Y" becomes ""
                    int resID = getResources().getIdentifier(machinePosition, "id", getPackageName());
                    TextView cell_id = (TextView) findViewById(resID);
                    if (cell_id.getText() == "X Y") {
                        cell_id.setText("X");
                        cell_id.setTextColor(Color.BLUE);
                    } else { // means it is "Y"
                        cell_id.setText("");
                    }
                    //Occupy new position....
                    machinePosition = newPosition; //Store the new position into machinePosition.
                    resID = getResources().getIdentifier(newPosition, "id", getPackageName());
                    cell_id = (TextView) findViewById(resID);
                    cell_id.setText("Y");
                    cell_id.setTextColor(Color.BLUE);
                }

            }
        }
        machine_rolls.clear();
        // Hands the turn back: you_roll on, and game_roll off and grey.
        findViewById(R.id.you_roll).setEnabled(true); //Reseting you_roll button so user can roll it...
        findViewById(R.id.you_roll).setBackgroundColor(0xFF234560); //dark blue: #234560
        findViewById(R.id.game_roll).setBackgroundColor(Color.GRAY);
        findViewById(R.id.game_roll).setEnabled(false);
        vib.vibrate(2);  //vibrating the phone after moving piece.....
    }


    /**
     * Resets the board for a new round. Both roll buttons are enabled, and each piece's current
     * cell is cleared before its position is set back to home. The home cells then show X and Y in
     * blue, and leftover roll buttons are removed. The clearing must come before the reset, since
     * it finds the old cell through the current position.
     */
    public void newGame(View view) {

        findViewById(R.id.new_game).setVisibility(View.INVISIBLE);
        Button yr = (Button) findViewById(R.id.you_roll);
        yr.setVisibility(View.VISIBLE);
        yr.setEnabled(true);
        yr.setText("விளையாடு!");
        yr.setBackgroundColor(0xFF234560);//dark blue:#234560
        Button gr = (Button) findViewById(R.id.game_roll);
        gr.setEnabled(true);
        gr.setText("எந்திரமே போடு!");
        gr.setBackgroundColor(0xFF234560);
        // Removing user's piece
        int resID = getResources().getIdentifier(userPosition, "id", getPackageName());
        TextView cell_id = (TextView) findViewById(resID);
        cell_id.setText("");
        userPosition = "pcell";
        TextView up = (TextView) findViewById(R.id.pcell);
        up.setText("X");
        up.setTextColor(Color.BLUE);
        // Removing Machines's piece.....
        resID = getResources().getIdentifier(machinePosition, "id", getPackageName());
        TextView cell_id1 = (TextView) findViewById(resID);
        cell_id1.setText("");
        machinePosition = "mcell";
        TextView mp = (TextView) findViewById(R.id.mcell);
        mp.setText("Y");
        mp.setTextColor(Color.BLUE);

        LinearLayout ll = (LinearLayout) findViewById(R.id.your_rolls);
        ll.removeAllViews();

    }

    /**
     * Shows the help dialog built from the custom layout, with one button that only dismisses it;
     * onCreate calls it each time the activity is created.
     */
    public void helpDisplay() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MainActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.custom, null);
        TextView view1 = (TextView) dialogView.findViewById(R.id.intro);
        ImageView view2 = (ImageView) dialogView.findViewById(R.id.grid_board);
        TextView view3 = (TextView) dialogView.findViewById(R.id.moves);
        ImageView view4 = (ImageView) dialogView.findViewById(R.id.grid);
        TextView view5 = (TextView) dialogView.findViewById(R.id.in_grid);
        dialogBuilder.setPositiveButton("சரி", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        dialogBuilder.setView(dialogView);
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Shows the result dialog from the winner layout. Only the "machine" argument replaces its
     * text with the loss message in larger type; any other argument keeps the layout's own text.
     * The OK button ends the round by showing the new game button, hiding you_roll and disabling
     * game_roll.
     */
    public void userWin(String winner) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MainActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.winner, null);
        TextView editText = (TextView) dialogView.findViewById(R.id.user_win);
        if (winner == "machine") {
            editText.setTextSize(30);
            editText.setText("அடடே நீங்கள் \n எந்திரத்திடம்! தோற்று விட்டீர்கள் \n மீண்டும் விளையாடுங்கள்!");
        }
        dialogBuilder.setPositiveButton("சரி", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                findViewById(R.id.new_game).setEnabled(true);
                findViewById(R.id.game_roll).setEnabled(false);
                findViewById(R.id.game_roll).setBackgroundColor(Color.GRAY);
                findViewById(R.id.new_game).setVisibility(View.VISIBLE);
                findViewById(R.id.you_roll).setVisibility(View.INVISIBLE);
            }
        });
        dialogBuilder.setView(dialogView);
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Opens the app's page through a market URI. If no activity can handle it, a toast is shown
     * and the same page is opened as a web address instead.
     */
    private void rateTheApp() {
        Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Sorry, unable to find the market app " + this.getPackageName(), Toast.LENGTH_LONG).show();
            // fall back on this is market app is not installed(eg: emulator)....
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=example.thayampodutamil")));
        }
    }

    /**
     * Draws a throw as a row of four shell images over a caption. For 1 to 4, that many open
     * shells come first and the rest are closed; 8 shows four closed shells. Any other value
     * leaves both the images and the caption empty.
     */
    private void toast_thayam(final Context ctx, int thrown_nr) {
        LinearLayout mast_layout = new LinearLayout(ctx);
        mast_layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout first_row = new LinearLayout(ctx);
        LinearLayout sec_row = new LinearLayout(ctx);
        sec_row.setGravity(Gravity.CENTER_HORIZONTAL);
        sec_row.setBackgroundColor(Color.rgb(46, 154, 250));
        TextView tv = new TextView(ctx);
        tv.setTextSize(32);
        tv.setTextColor(Color.rgb(247, 254, 46));
        tv.setGravity(Gravity.CENTER_HORIZONTAL);

        // Separate ImageViews are needed because a view can have only one parent, and a row may
        // show up to four of one kind.
        ImageView o_sohi1 = new ImageView(ctx);
        o_sohi1.setImageResource(R.drawable.open_sohi2);
        ImageView o_sohi2 = new ImageView(ctx);
        o_sohi2.setImageResource(R.drawable.open_sohi2);
        ImageView o_sohi3 = new ImageView(ctx);
        o_sohi3.setImageResource(R.drawable.open_sohi2);
        ImageView o_sohi4 = new ImageView(ctx);
        o_sohi4.setImageResource(R.drawable.open_sohi2);

        ImageView c_sohi1 = new ImageView(ctx);
        c_sohi1.setImageResource(R.drawable.closed_sohi2);
        ImageView c_sohi2 = new ImageView(ctx);
        c_sohi2.setImageResource(R.drawable.closed_sohi2);
        ImageView c_sohi3 = new ImageView(ctx);
        c_sohi3.setImageResource(R.drawable.closed_sohi2);
        ImageView c_sohi4 = new ImageView(ctx);
        c_sohi4.setImageResource(R.drawable.closed_sohi2);

        switch (thrown_nr) {
            case 1:
                tv.setText("தாயம் - 1");
                first_row.addView(o_sohi1);
                first_row.addView(c_sohi1);
                first_row.addView(c_sohi2);
                first_row.addView(c_sohi3);
                break;
            case 2:
                tv.setText("இரண்டு- 2");
                first_row.addView(o_sohi1);
                first_row.addView(o_sohi2);
                first_row.addView(c_sohi2);
                first_row.addView(c_sohi3);
                break;
            case 3:
                tv.setText("மூன்று - 3");
                first_row.addView(o_sohi1);
                first_row.addView(o_sohi2);
                first_row.addView(o_sohi3);
                first_row.addView(c_sohi1);
                break;
            case 4:
                tv.setText("வெள்ளை - 4");
                first_row.addView(o_sohi1);
                first_row.addView(o_sohi2);
                first_row.addView(o_sohi3);
                first_row.addView(o_sohi4);
                break;
            case 8:
                tv.setText("எட்டு - 8");
                first_row.addView(c_sohi1);
                first_row.addView(c_sohi2);
                first_row.addView(c_sohi3);
                first_row.addView(c_sohi4);
                break;
            default:
                break;

        }
        sec_row.addView(tv);
        mast_layout.addView(first_row);
        mast_layout.addView(sec_row);


        final Toast toast = new Toast(ctx);
        toast.setView(mast_layout);
        // Placed at the left edge, centred vertically, then shifted 220 pixels right and 80 down.
        toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT, 220, 80);

        // Hide the toast after a short moment
        final Handler handler = new Handler();
        // The Handler posts to the calling thread's looper, here the UI thread, and cancels the
        // toast after 700 ms, before its default short duration ends.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                toast.cancel();
            }
        }, 700);
        toast.show();
    }


}
