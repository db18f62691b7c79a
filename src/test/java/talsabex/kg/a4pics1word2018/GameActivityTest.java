/*
 * Drives the game screen under Robolectric, from Play on the launcher through typing words, result
 * dialogs, paid and free hints, coin rewards, interstitials, the finish dialog, saved progress and
 * the timed shake of buttons. The helpers read state from views (level, coins, slot row, the
 * twelve letter buttons) and act only by clicks. idle moves the paused main looper's clock forward
 * so delayed steps happen. start must run before any helper that reads game. closeAndReopen tears
 * the activity down and starts a new one, which is how the tests check what is kept.
 */
package talsabex.kg.a4pics1word2018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    /**
     * buttonLetters joins the buttons in this order, so comparing two of its results also checks
     * the letters' order.
     */
    private static final int[] BUTTONS = {R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6,
            R.id.btn7, R.id.btn8, R.id.btn9, R.id.btn10, R.id.btn11, R.id.btn12};

    private ActivityController<GameActivity> controller;
    private GameActivity game;

    /** Starts the launcher, taps Play and starts the activity that Play asked for. */
    private void start() {
        Initial initial = Robolectric.buildActivity(Initial.class).setup().get();
        initial.findViewById(R.id.play).performClick();
        Intent intent = shadowOf(initial).getNextStartedActivity();
        // Play must ask for GameActivity and close the launcher.
        assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(initial.isFinishing());
        // The game is started with the very intent that Play built.
        controller = Robolectric.buildActivity(GameActivity.class, intent).setup();
        game = controller.get();
    }

    private void closeAndReopen() {
        // The activity goes through pause, stop and destroy, so anything it saves along the way is
        // written before the next start.
        controller.pause().stop().destroy();
        start();
    }

    private static void idle(long millis) {
        // Runs every main-looper task that falls due within the given time, moving the clock
        // forward as it goes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private String text(int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    private String word() {
        // levelshow counts from 1 and the array from 0, so level "2" reads index 1.
        return game.getResources().getStringArray(R.array.words)[Integer.parseInt(text(R.id.levelshow)) - 1];
    }

    private List<TextView> slots() {
        LinearLayout row = game.findViewById(R.id.wordLayout);
        List<TextView> slots = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            slots.add((TextView) row.getChildAt(i));
        }
        return slots;
    }

    private String buttonLetters() {
        StringBuilder letters = new StringBuilder();
        for (int id : BUTTONS) {
            letters.append(text(id));
        }
        return letters.toString();
    }

    private TextView visibleButton(char letter) {
        for (int id : BUTTONS) {
            TextView button = game.findViewById(id);
            // A used button turns INVISIBLE, so only visible ones can be tapped. If a letter is on
            // more than one button, the first visible one in BUTTONS order is taken.
            if (button.getVisibility() == View.VISIBLE && button.getText().toString().equals("" + letter)) {
                return button;
            }
        }
        throw new AssertionError("no visible button " + letter);
    }

    /** Taps the buttons for the word's letters that are not yet in their slots. */
    private void typeWord(String word) {
        for (int i = 0; i < word.length(); i++) {
            // Slots filled by a hint are skipped. Each tap fills the leftmost empty slot, so the
            // letters still land in word order: with slot 2 revealed in a five-letter word, the
            // taps fill slots 0, 1, 3 and 4.
            if (slots().get(i).getText().length() == 0) {
                visibleButton(word.charAt(i)).performClick();
            }
        }
    }

    /** Solves the level and presses OK once it shows. */
    private void solveAndOk() {
        typeWord(word());
        // The OK button is still hidden at 2900 ms and shown by 3100 ms, so 3500 ms is enough.
        idle(3500);
        dialog().findViewById(R.id.ok).performClick();
    }

    private Dialog dialog() {
        // Returns the most recent dialog even after it is dismissed, which is why tests check
        // isShowing.
        return ShadowDialog.getLatestDialog();
    }

    /** Opens the dialog of a hint button and presses Yes. */
    private void hintYes(int hintButton) {
        game.findViewById(hintButton).performClick();
        dialog().findViewById(R.id.yes).performClick();
    }

    private int pictureId(int id) {
        // Gives the drawable resource the picture was built from.
        return shadowOf(((ImageView) game.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The level's pictures, its empty slots, and 12 visible buttons holding the word's letters. */
    private void assertFreshLevel(int level, int coins) {
        assertEquals("" + level, text(R.id.levelshow));
        assertEquals("" + coins, text(R.id.textNotify));
        // Each level has four pictures named i1, i2 and so on; level 2 starts at i5 and ends at
        // i8.
        int first = (level - 1) * 4 + 1;
        int[] pictures = {R.id.img1, R.id.img2, R.id.img3, R.id.img4};
        for (int i = 0; i < 4; i++) {
            assertEquals(game.getResources().getIdentifier("i" + (first + i), "drawable", game.getPackageName()),
                    pictureId(pictures[i]));
        }
        assertEquals(word().length(), slots().size());
        for (TextView slot : slots()) {
            assertEquals("", slot.getText().toString());
        }
        // split("") on the twelve letters gives twelve one-letter strings. Each letter of the word
        // removes one of them, so a repeated letter in the word needs as many buttons holding it.
        List<String> left = new ArrayList<>(Arrays.asList(buttonLetters().split("")));
        assertEquals(12, left.size());
        for (char letter : word().toCharArray()) {
            assertTrue(left.remove("" + letter));
        }
        for (int id : BUTTONS) {
            assertEquals(View.VISIBLE, game.findViewById(id).getVisibility());
            assertTrue(game.findViewById(id).isEnabled());
        }
    }

    @Test
    public void playOpensLevelOne() {
        start();
        assertFreshLevel(1, 200);
    }

    @Test
    public void letterAndSlotTapsMoveLetters() {
        start();
        // The first tap fills slot 0 and the second fills slot 1.
        TextView first = game.findViewById(R.id.btn5);
        TextView second = game.findViewById(R.id.btn9);
        first.performClick();
        second.performClick();
        assertEquals(first.getText(), slots().get(0).getText());
        assertEquals(second.getText(), slots().get(1).getText());
        assertEquals(View.INVISIBLE, first.getVisibility());

        slots().get(0).performClick();
        assertEquals("", slots().get(0).getText().toString());
        assertEquals(View.VISIBLE, first.getVisibility());
        // Clearing slot 0 leaves the second letter in slot 1; nothing shifts left.
        assertEquals(View.INVISIBLE, second.getVisibility());
        // The next letter fills the leftmost empty slot again.
        first.performClick();
        assertEquals(first.getText(), slots().get(0).getText());
    }

    @Test
    public void wrongWordShakesAndVibratesWithoutPaying() {
        start();
        // Typing the word backwards fills every slot with a wrong order.
        String reversed = new StringBuilder(word()).reverse().toString();
        for (char letter : reversed.toCharArray()) {
            visibleButton(letter).performClick();
        }
        assertTrue(shadowOf(game.sp).wasResourcePlayed(R.raw.error));
        // The wrong answer must vibrate for 300 ms.
        assertEquals(300, shadowOf((Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertSame(game.shake, game.findViewById(R.id.wordLayout).getAnimation());
        // With every slot full, a tapped button stays where it is.
        for (int id : BUTTONS) {
            if (game.findViewById(id).getVisibility() == View.VISIBLE) {
                game.findViewById(id).performClick();
                assertEquals(View.VISIBLE, game.findViewById(id).getVisibility());
            }
        }
        // No result dialog appears later, and no coins are paid.
        idle(4000);
        assertNull(dialog());
        assertEquals("200", text(R.id.textNotify));
    }

    @Test
    public void rightWordPaysFiveFlyingCoinsAndOkOpensTheNextLevel() {
        start();
        ViewGroup decor = (ViewGroup) game.getWindow().getDecorView();
        // Saved so the test can check that every coin copy added to the decor was removed after it
        // landed.
        int decorChildren = decor.getChildCount();
        typeWord(word());
        idle(2900);
        View ok = dialog().findViewById(R.id.ok);
        assertEquals(View.INVISIBLE, ok.getVisibility());
        idle(200);
        assertEquals(View.VISIBLE, ok.getVisibility());
        // The right word pays 5 coins: 200 becomes 205.
        assertEquals("205", text(R.id.textNotify));
        assertEquals(decorChildren, decor.getChildCount());

        ok.performClick();
        assertFalse(dialog().isShowing());
        assertFreshLevel(2, 205);

        // From the seventh level on, OK shows an interstitial first.
        for (int level = 2; level <= 5; level++) {
            solveAndOk();
        }
        // InterstitialAd.show logs once under the tag "Ads", so an empty log means no interstitial
        // has shown yet.
        assertTrue(ShadowLog.getLogsForTag("Ads").isEmpty());
        solveAndOk();
        // The OK that leaves level 6 shows the one interstitial. Coins reach 230, which is 205
        // plus 5 for each of levels 2 to 6.
        assertEquals(1, ShadowLog.getLogsForTag("Ads").size());
        assertFreshLevel(7, 230);
    }

    @Test
    public void lastWordOfOneRunClosesTheGame() {
        start();
        // Seven solves bring the game to level 8. Solving that word opens the finish dialog at
        // once, without an OK.
        for (int level = 1; level < 8; level++) {
            solveAndOk();
        }
        typeWord(word());
        Dialog finish = dialog();
        assertNotNull(finish.findViewById(R.id.update));
        finish.findViewById(R.id.update).performClick();
        // In a run that was never reopened, the finish dialog's button closes the game.
        assertTrue(game.isFinishing());
    }

    /**
     * Solves level 1, reopens the game and solves the other levels with OK, so the last OK opens
     * the finish dialog with its start-over button. Returns that dialog.
     */
    private Dialog finishReopenedGame() {
        start();
        solveAndOk();
        // The close happens after level 1, so the rest of the run continues from saved progress.
        closeAndReopen();
        for (int level = 2; level <= 8; level++) {
            solveAndOk();
        }
        Dialog finish = dialog();
        assertNotNull(finish.findViewById(R.id.update));
        return finish;
    }

    @Test
    public void lastWordOfReopenedGameStartsOver() {
        Dialog finish = finishReopenedGame();
        finish.findViewById(R.id.update).performClick();
        assertFalse(finish.isShowing());
        assertFalse(game.isFinishing());
        // Starting over also resets the coins to 200.
        assertFreshLevel(1, 200);
        // The new run goes on past level 1.
        solveAndOk();
        assertFreshLevel(2, 205);
    }

    @Test
    public void leavingAtTheFinishDialogReopensAtLevelOne() {
        finishReopenedGame();
        closeAndReopen();
        // The level goes back to 1 but the coins are kept: 200 plus 5 for each of the 8 words is
        // 240.
        assertFreshLevel(1, 240);
    }

    @Test
    public void pictureTapOpensAndClosesTheEnlargedView() {
        start();
        View enlarged = game.findViewById(R.id.rel);
        View image = game.findViewById(R.id.expanded_image);
        game.findViewById(R.id.img3).performClick();
        // One second lets the enlarging animation finish; the picture is shown as the enlarged
        // view's background.
        idle(1000);
        assertEquals(View.VISIBLE, enlarged.getVisibility());
        assertEquals(R.drawable.i3, shadowOf(image.getBackground()).getCreatedFromResId());

        image.performClick();
        idle(1000);
        assertEquals(View.INVISIBLE, enlarged.getVisibility());
    }

    @Test
    public void paidHintRevealsAPickedSlotForFiftyCoinsUntilCoinsRunOut() {
        start();
        game.findViewById(R.id.help1).performClick();
        // No closes the dialog without charging anything.
        dialog().findViewById(R.id.no).performClick();
        assertFalse(dialog().isShowing());

        // A letter placed in the first slot goes back to its button when a hint reveals that slot.
        for (int id : BUTTONS) {
            // Takes the first button whose letter is not the word's first letter, so slot 0 holds
            // a wrong letter before its hint.
            if (text(id).charAt(0) != word().charAt(0)) {
                game.findViewById(id).performClick();
                break;
            }
        }
        // Four of APPLE's slots, each with a letter of its own.
        int[] picks = {0, 1, 3, 4};
        // Each paid hint costs 50, taking the coins to 150, 100, 50 and then 0.
        for (int i = 0; i < picks.length; i++) {
            hintYes(R.id.help1);
            assertEquals(View.VISIBLE, game.findViewById(R.id.choose).getVisibility());
            TextView slot = slots().get(picks[i]);
            slot.performClick();
            assertEquals("" + word().charAt(picks[i]), slot.getText().toString());
            assertEquals(Color.RED, slot.getCurrentTextColor());
            // A revealed letter stays in its slot: the slot takes no taps.
            assertFalse(slot.isEnabled());
            assertEquals("" + (150 - 50 * i), text(R.id.textNotify));
        }
        int hidden = 0;
        for (int id : BUTTONS) {
            hidden += game.findViewById(id).getVisibility() == View.INVISIBLE ? 1 : 0;
        }
        // Each revealed letter uses up one button, and the wrong letter taken from slot 0 went
        // back to its button, so exactly four are hidden.
        assertEquals(4, hidden);

        // With 0 coins, Yes opens a dialog offering an ad instead of the slot-picking mode.
        hintYes(R.id.help1);
        assertNotNull(dialog().findViewById(R.id.ad));
        assertEquals(View.INVISIBLE, game.findViewById(R.id.choose).getVisibility());
    }

    @Test
    public void freeHintPlaysAVideoThenRevealsWithoutCharge() {
        start();
        game.findViewById(R.id.help2).performClick();
        // The free hint's dialog uses the help3 title.
        assertEquals(game.getString(R.string.help3), ((TextView) dialog().findViewById(R.id.title)).getText());
        dialog().findViewById(R.id.yes).performClick();
        TextView slot = slots().get(1);
        slot.performClick();
        assertEquals("" + word().charAt(1), slot.getText().toString());
        // The free hint charges nothing: coins stay at 200.
        assertEquals("200", text(R.id.textNotify));

        // A hint that fills the last slot solves the level.
        String rest = word().substring(0, 1) + word().substring(2);
        for (char letter : rest.substring(0, rest.length() - 1).toCharArray()) {
            visibleButton(letter).performClick();
        }
        hintYes(R.id.help2);
        slots().get(word().length() - 1).performClick();
        idle(3500);
        // A level solved by a hint still pays its 5 coins after the delay.
        assertEquals("205", text(R.id.textNotify));
    }

    @Test
    public void coinBarVideoEarnsFiftyCoins() {
        start();
        game.findViewById(R.id.linnn).performClick();
        // The video plays and rewards straight away, adding 50 coins to 200.
        dialog().findViewById(R.id.ad).performClick();
        assertEquals("250", text(R.id.textNotify));
    }

    @Test
    public void reopenedGameKeepsLevelCoinsLettersAndHintsUntilTheNextLevel() {
        start();
        hintYes(R.id.help1);
        slots().get(2).performClick();
        String letters = buttonLetters();
        closeAndReopen();
        assertEquals("1", text(R.id.levelshow));
        // The paid hint's 50 coins stay spent after the reopen.
        assertEquals("150", text(R.id.textNotify));
        assertEquals(letters, buttonLetters());
        assertEquals("" + word().charAt(2), slots().get(2).getText().toString());
        // The revealed letter comes back locked in its slot.
        assertFalse(slots().get(2).isEnabled());

        solveAndOk();
        letters = buttonLetters();
        closeAndReopen();
        assertEquals("2", text(R.id.levelshow));
        // Solving level 1 pays 5 coins on top of the 150 left, giving 155. Every slot takes taps
        // again, since the hints of the old level are not kept.
        assertEquals("155", text(R.id.textNotify));
        assertEquals(letters, buttonLetters());
        for (TextView slot : slots()) {
            assertTrue(slot.isEnabled());
        }
    }

    @Test
    public void backCancelsSlotPickingElseReturnsToInitial() {
        start();
        hintYes(R.id.help1);
        // Back while a slot is being picked only leaves picking mode, shows lii and the shop bar
        // again, and charges nothing.
        game.onBackPressed();
        assertEquals(View.INVISIBLE, game.findViewById(R.id.choose).getVisibility());
        assertEquals(View.VISIBLE, game.findViewById(R.id.lii).getVisibility());
        assertEquals(View.VISIBLE, game.findViewById(R.id.cartRelativeLayout).getVisibility());
        TextView button = game.findViewById(R.id.btn1);
        button.performClick();
        assertEquals(button.getText(), slots().get(0).getText());
        slots().get(0).performClick();
        assertEquals("", slots().get(0).getText().toString());
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals("200", text(R.id.textNotify));

        // Outside picking mode, Back closes the game and opens the launcher.
        game.onBackPressed();
        assertTrue(game.isFinishing());
        assertEquals(Initial.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Runs the main looper to its next delayed task, checks that it shook the hint and shop
     * buttons once more, and returns the time it was due.
     */
    private long nextShake(int shakes) {
        // Runs the tasks that are already due, so the next scheduled task is a later, delayed one.
        shadowOf(Looper.getMainLooper()).idle();
        // The time the task is due, in uptime milliseconds.
        long due = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis();
        // Moves the clock to that task's time and runs it.
        shadowOf(Looper.getMainLooper()).runToNextTask();
        assertEquals(shakes, shadowOf((View) game.findViewById(R.id.help1)).getAnimations().size());
        List<Animation> shop = shadowOf((View) game.findViewById(R.id.buycoins)).getAnimations();
        assertEquals(shakes, shop.size());
        assertSame(game.shake, shop.get(shakes - 1));
        return due;
    }

    @Test
    public void hintAndShopButtonsShakeEveryFifteenSeconds() {
        long opened = SystemClock.uptimeMillis();
        start();
        long started = SystemClock.uptimeMillis();
        long first = nextShake(1);
        // The exact start time within setup is unknown, so the first shake must fall 15 seconds
        // after some moment between the two readings.
        assertTrue(first >= opened + 15000 && first <= started + 15000);
        long second = nextShake(2);
        // The second shake comes 15 seconds after the first; the test allows less than one more
        // second.
        assertTrue(second - first >= 15000 && second - first < 16000);

        // A closed game shakes nothing more.
        controller.pause().stop().destroy();
        // After destroy, 16 seconds pass with no new animation on the hint button.
        idle(16000);
        assertEquals(2, shadowOf((View) game.findViewById(R.id.help1)).getAnimations().size());
    }
}
