/*
 * Prints the game's opening screen. It builds whatever activity the manifest marks as the
 * launcher, taps Play, and builds GameActivity from the intent that Play started. It then writes
 * the level, the coins, the slot row and the twelve button letters to standard output. It asserts
 * nothing, so the only way it fails is an exception, for example when Play starts no activity.
 */
package talsabex.kg.a4pics1word2018;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's example: does the host's part, starting the launcher activity and tapping Play,
 * then prints the game screen. Run it with {@code mvn -B -q test -Dtest=StartGame}.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

    @Test
    public void play() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Returns the main launcher intent that the package's manifest declares.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Resolves that intent to its activity, giving the class name built below.
        ActivityInfo launcher = launch.resolveActivityInfo(context.getPackageManager(), 0);
        // asSubclass throws a ClassCastException if the launcher class is not an Activity.
        Activity initial = Robolectric.buildActivity(Class.forName(launcher.name).asSubclass(Activity.class), launch)
                .setup().get();
        initial.findViewById(R.id.play).performClick();
        // The game is built from the intent Play recorded, as the host would start it.
        Activity game = Robolectric.buildActivity(GameActivity.class, shadowOf(initial).getNextStartedActivity())
                .setup().get();

        StringBuilder slots = new StringBuilder();
        LinearLayout wordLayout = game.findViewById(R.id.wordLayout);
        for (int i = 0; i < wordLayout.getChildCount(); i++) {
            CharSequence letter = ((TextView) wordLayout.getChildAt(i)).getText();
            // An empty slot prints as "_", so five empty slots print as "_ _ _ _ _".
            slots.append(letter.length() == 0 ? "_" : letter).append(' ');
        }
        StringBuilder letters = new StringBuilder();
        for (int id : new int[]{R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6,
                R.id.btn7, R.id.btn8, R.id.btn9, R.id.btn10, R.id.btn11, R.id.btn12}) {
            letters.append(((TextView) game.findViewById(id)).getText()).append(' ');
        }
        System.out.println("Level: " + ((TextView) game.findViewById(R.id.levelshow)).getText());
        System.out.println("Coins: " + ((TextView) game.findViewById(R.id.textNotify)).getText());
        // trim drops the space left after the last item.
        System.out.println("Slots: " + slots.toString().trim());
        System.out.println("Letters: " + letters.toString().trim());
    }
}
