/*
 * Runs one level of a four-pictures word puzzle: four images, one empty slot per letter of the
 * current word, and twelve letter buttons holding that word's letters shuffled among random
 * decoys. Tapping a button moves its letter into the first empty slot and tapping a slot sends it
 * back; once every slot is filled the word is checked, with vibration and a shake on a miss and a
 * coin-award dialog that advances the level on a hit. Level index, picture offset and coins live
 * in shared preferences, while the current button letters and the slots revealed by hints live in
 * two database helpers, so read() can rebuild a level after a restart. Coins pay for hints that
 * reveal a chosen slot, and rewarded videos grant coins or a free reveal, selected by whathelp.
 */
package talsabex.kg.a4pics1word2018;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.ArrayList;
import java.util.Random;

/**
 * The activity is its own SoundPool load listener and rewarded-video listener, so the ad and sound
 * callbacks below arrive on this object and act on its fields directly.
 */
public class GameActivity extends AppCompatActivity implements SoundPool.OnLoadCompleteListener, RewardedVideoAdListener {
    private static final int LETTER_CLICK_ID = 1;
    private static final int CORRECT_ANSWER_ID = 3;
    /**
     * Caps how many sounds the SoundPool plays at the same time, passed to its constructor in
     * onCreate.
     */
    final int MAX_STREAMS = 5;

    /**
     * Zero-based index of the current word in eng; the level shown to the player is pos + 1. It is
     * saved under POS and advanced only by the level-complete dialog's ok button.
     */
    private int pos = 0;
    /**
     * Index into imgIds of the first of the level's four pictures. Every update in this class
     * moves it with pos, keeping it at 4 × pos: at pos = 2, i1 = 8, so the pictures are drawables
     * i9 to i12.
     */
    int i1 = 0;
    private InterstitialAd mInterstitialAd;
    private RewardedVideoAd mRewardedVideoAd;

    private RelativeLayout layout;
    RelativeLayout cart;

    private ImageView img1, img2, img3, img4;
    ImageView fullImage, coins, choose, buy;

    private TextView btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9, btn10, btn11, btn12, help2, help1;
    TextView textView, levelshow;

    private Animation animation;
    Animation zoomin, zoomout, shake, im1, im2, im3, im4, im11, im22, im33, im44;

    RelativeLayout rel, full;

    private TextView coinText;
    /**
     * Words solved since this activity was created or the game started over; it is compared
     * against wordCount to detect that every word is done.
     */
    private int score = 0;

    /**
     * Used only when the preferences have no COIN entry yet, so a first run starts with 200 coins.
     */
    private int coinNum = 200;

    /**
     * The twelve letter buttons in the order btn1 to btn6, btn8 to btn12, btn7; fill() uses it to
     * pick random free buttons and the win handlers use it to disable every button.
     */
    private ArrayList<TextView> letters;

    /**
     * Rebuilt from the slot texts on every check, then compared with currWord.
     */
    private StringBuilder playersWord;

    private String currWord;

    private char[] charArray;

    LinearLayout wordLayout, root, li, linnn;

    /**
     * The letter slots of the current word in word order; playGame() gives each slot a view id
     * equal to its index here.
     */
    private ArrayList<TextView> textViewList;

    private Handler handler;

    private Random random;


    ArrayList<TextView> decoys;

    /**
     * wordCount is set to the number of words in playGame(); tempRand holds fill()'s current
     * random button index; screenW is the display width in pixels that every size below is derived
     * from.
     */
    private int wordCount, tempRand, displCount = 0, screenW;

    private int serialNumber = 0;

    private String[] eng;

    /**
     * Display density, used by pixelsToDips() to turn pixel-based sizes into values for
     * setTextSize.
     */
    private float scale;

    private int textSize;

    int slotTextSize;

    private FrameLayout frameLayout1;

    Cursor c;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);


        // db holds the twelve button letters of the current level and hintsDb the indexes of slots
        // revealed by hints; the ok button of the level-complete dialog empties both so the next
        // level starts fresh.
        db = new DataBaseHelper(this);
        hintsDb = new DataBaseHelper1(this);
        // Get the application's shared preferences
        sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);


        // Each saved value replaces its field default only when its key exists, so a first run
        // keeps pos 0, i1 0 and 200 coins.
        if (sharedpreferences.contains(POS)) {
            pos = sharedpreferences.getInt(POS, 0);
        }
        if (sharedpreferences.contains(I1)) {
            i1 = sharedpreferences.getInt(I1, 0);
        }
        if (sharedpreferences.contains(COIN)) {
            coinNum = sharedpreferences.getInt(COIN, 0);
        }

        if (sharedpreferences.contains(ISLAM)) {
            isla = sharedpreferences.getInt(ISLAM, 0);
        }

        choose = findViewById(R.id.choose);

        fullImage = findViewById(R.id.expanded_image);
        fullImage.setSoundEffectsEnabled(false);

        // Music stream with quality 0; each load() returns a sample id that the later play() calls
        // pass back, all loaded at priority 1.
        sp = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
        sp.setOnLoadCompleteListener(this);
        buttonSoundid = sp.load(this, R.raw.letterclick, 1);
        correctSoundid = sp.load(this, R.raw.win, 1);
        coinSoundid = sp.load(this, R.raw.coin_collect, 1);
        openletterId = sp.load(this, R.raw.openletter, 1);
        errorSoundid = sp.load(this, R.raw.error, 1);

        // The word list; pos indexes it, and its length decides both when the last level is
        // reached and how many wins finish the game.
        eng = getResources().getStringArray(R.array.words);
        // Progress saved while the finish dialog was open is past the last word: start at level 1.
        if (pos == eng.length) {
            pos = 0;
            i1 = 0;
        }

        animation = AnimationUtils.loadAnimation(this, R.anim.button);

        full = findViewById(R.id.full);
        im1 = AnimationUtils.loadAnimation(this, R.anim.im1);
        im11 = AnimationUtils.loadAnimation(this, R.anim.im11);
        im2 = AnimationUtils.loadAnimation(this, R.anim.im2);
        im22 = AnimationUtils.loadAnimation(this, R.anim.im22);
        im3 = AnimationUtils.loadAnimation(this, R.anim.im3);
        im33 = AnimationUtils.loadAnimation(this, R.anim.im33);
        im4 = AnimationUtils.loadAnimation(this, R.anim.im4);
        im44 = AnimationUtils.loadAnimation(this, R.anim.im44);
        layout = findViewById(R.id.layout);
        coinText = findViewById(R.id.textNotify);
        li = findViewById(R.id.lii);
        frameLayout1 = findViewById(R.id.container2);

        img1 = findViewById(R.id.img1);
        cart = findViewById(R.id.cartRelativeLayout);
        levelshow = findViewById(R.id.levelshow);
        img2 = findViewById(R.id.img2);
        coins = findViewById(R.id.coins);
        linnn = findViewById(R.id.linnn);
        img3 = findViewById(R.id.img3);
        img4 = findViewById(R.id.img4);
        img1.setSoundEffectsEnabled(false);
        img2.setSoundEffectsEnabled(false);
        img3.setSoundEffectsEnabled(false);
        img4.setSoundEffectsEnabled(false);
        rel = findViewById(R.id.rel);
        root = findViewById(R.id.rootcontent);
        shake = AnimationUtils.loadAnimation(this, R.anim.shake);

        scale = getResources().getDisplayMetrics().density;
        alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

        screenW = getResources().getDisplayMetrics().widthPixels;
        // Button text size is a fraction of the width converted by pixelsToDips(): on a 1080-pixel
        // screen at density 3, 1080 / 14.5 is 74.48, truncated to 74, then 74 / 3 + 0.5 = 25.17
        // gives 25.
        textSize = pixelsToDips((int) (screenW / 14.5));
        // Slot text is a little smaller: 1080 / 15.5 = 69.67, truncated to 69, then 69 / 3 + 0.5 =
        // 23.5 gives 23 on the same screen.
        slotTextSize = pixelsToDips((int) (screenW / 15.5));
        zoomin = AnimationUtils.loadAnimation(this, R.anim.zoomin);
        zoomout = AnimationUtils.loadAnimation(this, R.anim.zoomout);

        btn1 = findViewById(R.id.btn1);
        btn2 = findViewById(R.id.btn2);
        buy = findViewById(R.id.buycoins);
        btn3 = findViewById(R.id.btn3);
        btn4 = findViewById(R.id.btn4);
        btn5 = findViewById(R.id.btn5);
        btn6 = findViewById(R.id.btn6);
        btn8 = findViewById(R.id.btn8);
        btn9 = findViewById(R.id.btn9);
        btn10 = findViewById(R.id.btn10);
        btn11 = findViewById(R.id.btn11);
        btn12 = findViewById(R.id.btn12);
        btn7 = findViewById(R.id.btn7);
        help1 = findViewById(R.id.help1);
        help2 = findViewById(R.id.help2);
        help1.setOnClickListener(hint);
        help1.setSoundEffectsEnabled(false);
        help2.setSoundEffectsEnabled(false);
        letters = new ArrayList<>();
        savedLetters = new ArrayList<>();

        letters.add(btn1);
        letters.add(btn2);
        letters.add(btn3);
        letters.add(btn4);
        letters.add(btn5);
        letters.add(btn6);
        letters.add(btn8);
        letters.add(btn9);
        letters.add(btn10);
        letters.add(btn11);
        letters.add(btn12);
        letters.add(btn7);

        font = Typeface.createFromAsset(getAssets(), "fonts/font2.ttf");

        serialNumber = 0;
        playersWord = new StringBuilder("");
        handler = new Handler();
        random = new Random();

        currWord = "";
        textViewList = new ArrayList<>();
        wordLayout = findViewById(R.id.wordLayout);

        LinearLayout.LayoutParams params;
        // One shared params object sizes all twelve buttons: on a 1080-pixel screen each is 135
        // wide and 138 high.
        params = new LinearLayout.LayoutParams(screenW / 8, (int) (screenW / 7.8));

        for (int i = 0; i < letters.size(); i++) {
            letters.get(i).setTextSize(textSize);
            letters.get(i).setTypeface(Typeface.DEFAULT_BOLD);
            letters.get(i).setBackgroundResource(R.drawable.button);
            letters.get(i).setTypeface(font);
            letters.get(i).setSoundEffectsEnabled(false);
            // Every button routes taps to letterOnClick, which reads the tapped view's own text,
            // so one listener serves all twelve.
            letters.get(i).setOnClickListener(letterOnClick);
            letters.get(i).setTextColor(Color.parseColor("#000000"));
            letters.get(i).setLayoutParams(params);
        }

        params = new LinearLayout.LayoutParams(screenW / 9, screenW / 9);
        params.setMargins(4, 2, 4, 2);
        help1.setLayoutParams(params);
        help2.setLayoutParams(params);
        // The picture frame is a square as wide as the screen, and each picture is screenW / 2.1
        // square, for example 514 pixels on 1080, so two pictures fit side by side in each row.
        params = new LinearLayout.LayoutParams(screenW, screenW);
        frameLayout1.setLayoutParams(params);

        params = new LinearLayout.LayoutParams((int) (screenW / 2.1), (int) (screenW / 2.1));
        img1.setLayoutParams(params);
        img2.setLayoutParams(params);
        img3.setLayoutParams(params);
        img4.setLayoutParams(params);

        // Each picture tap opens the enlarged view with that picture's own animation, records
        // which picture it was, and shows the same drawable in fullImage; the four listeners
        // differ only in the offset 0 to 3 added to i1.
        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp.play(buttonSoundid, 0.3f, 0.3f, 0, 0, 1);
                openPicture(im1);
                openedPicture = 1;
                fullImage.setBackgroundResource(imgIds[i1]);
            }
        });
        img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp.play(buttonSoundid, 0.3f, 0.3f, 0, 0, 1);
                openPicture(im2);
                openedPicture = 2;
                fullImage.setBackgroundResource(imgIds[i1 + 1]);
            }
        });
        img3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp.play(buttonSoundid, 0.3f, 0.3f, 0, 0, 1);
                openPicture(im3);
                openedPicture = 3;
                fullImage.setBackgroundResource(imgIds[i1 + 2]);
            }
        });
        img4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp.play(buttonSoundid, 0.3f, 0.3f, 0, 0, 1);
                openPicture(im4);
                openedPicture = 4;
                fullImage.setBackgroundResource(imgIds[i1 + 3]);
            }
        });

        fullImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays disabled until closePicture's end re-enables it, so a second tap cannot
                // restart the closing animation.
                fullImage.setEnabled(false);

                sp.play(buttonSoundid, 0.3f, 0.3f, 0, 0, 1);
                // openedPicture records which picture was opened, so the matching closing
                // animation runs.
                if (openedPicture == 1) {
                    closePicture(im11);
                } else if (openedPicture == 2) {
                    closePicture(im22);
                } else if (openedPicture == 3) {
                    closePicture(im33);
                } else if (openedPicture == 4) {
                    closePicture(im44);
                }
            }
        });

        // Tapping the coin area opens the earn-coins dialog directly.
        linnn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp.play(buttonSoundid, 1, 1, 0, 0, 1);
                earnCoinsDialog();
            }
        });
        help2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoHint();
            }
        });

        // The first shake fires 15 seconds after creation. playGame() must run before read(),
        // because read() fills the slots and letters that playGame() builds for the current word.
        shake();
        playGame();
        read();
    }


    /**
     * Which picture is enlarged, 1 to 4, set by the picture listeners and read by fullImage's
     * listener to pick the matching closing animation.
     */
    int openedPicture;
    Typeface font;

    public void playGame() {
        // Looks up drawables named i1, i2 and so on by name on each call; getIdentifier returns 0
        // for a name with no drawable.
        imgIds = new int[1188];
        for (int i = 0; i < imgIds.length; i++) {
            imgIds[i] = this.getResources().getIdentifier("i" + (i + 1), "drawable", this.getPackageName());
        }

        decoys = new ArrayList<>();

        // Shows the one-based level number for the zero-based pos.
        levelshow.setText("" + (pos + 1));
        img1.setImageResource(imgIds[i1]);
        img2.setImageResource(imgIds[i1 + 1]);
        img3.setImageResource(imgIds[i1 + 2]);
        img4.setImageResource(imgIds[i1 + 3]);
        coinText.setText("" + coinNum);
        layout.setBackgroundColor(Color.TRANSPARENT);
        img2.startAnimation(zoomout);
        img3.startAnimation(zoomout);
        img4.startAnimation(zoomout);
        img1.startAnimation(zoomout);

        wordCount = eng.length;


        displCount += 1;
        if (displCount == 3) {
            displCount = 0;
        }
        currWord = eng[pos];
        charArray = currWord.toCharArray();

        // Clearing the previous level's slots and emptying textViewList lets the new slots take
        // ids 0 to length - 1 again.
        if (wordLayout.getChildCount() > 0) {
            wordLayout.removeAllViews();
            textViewList.removeAll(textViewList);
        }


        // A rewarded video is requested at the start of every level so a hint video is ready when
        // asked for.
        loadRewardedVideoAd();


        LinearLayout.LayoutParams params;


        // Slot size from the width: on a 1080-pixel screen each slot is 98 wide and 100 high.
        params = new LinearLayout.LayoutParams(screenW / 11, (int) (screenW / 10.8));
        // One empty slot per letter of the current word
        for (int i = 0; i < charArray.length; i++) {
            textView = new TextView(this);
            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(params);
            textView.setBackgroundResource(R.drawable.textview);
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            textView.setSoundEffectsEnabled(false);
            textView.setTextSize(slotTextSize);
            textView.setTextColor(Color.parseColor("#000000"));
            textView.setOnClickListener(slotOnClick);
            textView.setTypeface(font);

            // Each slot's view id is its index in textViewList. The slotOnClick and revealSlot
            // listeners use getId() as that index, so ids must stay 0 to length-1 in word order.
            textView.setId(i);
            textViewList.add(textView);
            wordLayout.addView(textView);
        }
    }

    private char[] alphabet;

    /**
     * Deals a new set of letters for the current word, writes them to db through save(), and
     * stores pos, i1 and coins in the preferences. It runs after playGame() at each new level, and
     * from read() when db holds no saved layout.
     */
    public void fill() {
        // Clearing text and restoring visibility and enabled state undoes the hiding done by
        // letter taps and hints and the disabling done after a win.
        for (int i = 0; i < letters.size(); i++) {
            letters.get(i).setText("");
            letters.get(i).setVisibility(View.VISIBLE);
            letters.get(i).setEnabled(true);
        }

        // There are 12 letter buttons, so a word may have at most 12 letters. With more, no empty
        // button is left for the extra letter and the search below never ends. The other decoyCount
        // buttons get decoy letters.
        int wordLength = charArray.length;
        int decoyCount = letters.size() - wordLength;

        // Place the word's letters on random free buttons
        for (int i = 0; i < wordLength; i++) {
            boolean found = false;
            while (!found) {
                tempRand = random.nextInt(letters.size());
                if (letters.get(tempRand).getText() == "") {
                    letters.get(tempRand).setText("" + charArray[i]);
                    found = true;
                }
            }
        }


        // Fill the remaining buttons with random letters
        for (int i = 0; i < decoyCount; i++) {
            boolean found = false;
            while (!found) {
                tempRand = random.nextInt(letters.size());
                int r = random.nextInt(alphabet.length - 1);
                if (letters.get(tempRand).getText() == "") {
                    letters.get(tempRand).setText("" + alphabet[r]);
                    // decoys collects the decoy buttons. It is recreated in playGame().
                    decoys.add(letters.get(tempRand));
                    found = true;
                }
            }
        }
        // Writes twelve rows. Both paths into fill() start with db empty, either because read()
        // found no rows or because the ok button just cleared it, so db holds exactly this level's
        // letters.
        save();

        // Storing progress as soon as a level is dealt means a restart resumes this level and not
        // the one before.
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt(POS, pos);
        editor.putInt(I1, i1);
        editor.putInt(COIN, coinNum);
        editor.apply();
    }

    /**
     * Returns a slot's letter to the board. A hidden button keeps its text, so the first invisible
     * button, in the order btn1 to btn6, btn8 to btn12, btn7, whose text equals the letter is
     * shown again; with a repeated letter any matching button serves. Slots revealed by hints are
     * disabled and do not reach this listener.
     */
    private View.OnClickListener slotOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            sp.play(buttonSoundid, 1, 1, 0, 0, 1);
            int slot = v.getId();
            v.setBackgroundResource(R.drawable.textview);

            CharSequence letter = textViewList.get(slot).getText();
            textViewList.get(slot).setText("");
            if (btn1.getVisibility() == View.INVISIBLE && btn1.getText().equals(letter)) {
                btn1.setText(letter);
                btn1.setVisibility(View.VISIBLE);
            } else if (btn2.getVisibility() == View.INVISIBLE && btn2.getText().equals(letter)) {
                btn2.setText(letter);
                btn2.setVisibility(View.VISIBLE);
            } else if (btn3.getVisibility() == View.INVISIBLE && btn3.getText().equals(letter)) {
                btn3.setText(letter);
                btn3.setVisibility(View.VISIBLE);
            } else if (btn4.getVisibility() == View.INVISIBLE && btn4.getText().equals(letter)) {
                btn4.setText(letter);
                btn4.setVisibility(View.VISIBLE);
            } else if (btn5.getVisibility() == View.INVISIBLE && btn5.getText().equals(letter)) {
                btn5.setText(letter);
                btn5.setVisibility(View.VISIBLE);
            } else if (btn6.getVisibility() == View.INVISIBLE && btn6.getText().equals(letter)) {
                btn6.setText(letter);
                btn6.setVisibility(View.VISIBLE);
            } else if (btn8.getVisibility() == View.INVISIBLE && btn8.getText().equals(letter)) {
                btn8.setText(letter);
                btn8.setVisibility(View.VISIBLE);
            } else if (btn9.getVisibility() == View.INVISIBLE && btn9.getText().equals(letter)) {
                btn9.setText(letter);
                btn9.setVisibility(View.VISIBLE);
            } else if (btn10.getVisibility() == View.INVISIBLE && btn10.getText().equals(letter)) {
                btn10.setText(letter);
                btn10.setVisibility(View.VISIBLE);
            } else if (btn11.getVisibility() == View.INVISIBLE && btn11.getText().equals(letter)) {
                btn11.setText(letter);
                btn11.setVisibility(View.VISIBLE);
            } else if (btn12.getVisibility() == View.INVISIBLE && btn12.getText().equals(letter)) {
                btn12.setText(letter);
                btn12.setVisibility(View.VISIBLE);
            } else if (btn7.getVisibility() == View.INVISIBLE && btn7.getText().equals(letter)) {
                btn7.setText(letter);
                btn7.setVisibility(View.VISIBLE);
            }

        }
    };


    /**
     * The same three values are written in onPause, onStop, onDestroy and fill(), so whichever
     * runs last leaves the newest pos, i1 and coins; apply() writes in the background.
     */
    @Override
    protected void onPause() {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt(POS, pos);
        editor.putInt(I1, i1);
        editor.putInt(COIN, coinNum);
        editor.apply();
        // The rewarded ad is paused, resumed and destroyed along with the activity's lifecycle.
        mRewardedVideoAd.pause(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        mRewardedVideoAd.resume(this);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt(POS, pos);
        editor.putInt(I1, i1);
        editor.putInt(COIN, coinNum);
        editor.apply();
        mRewardedVideoAd.destroy(this);
        // Dropping queued callbacks stops the repeating shake and any pending coin or ok
        // runnables, and releasing the SoundPool frees the loaded sounds, so neither may be used
        // after this point.
        handler.removeCallbacksAndMessages(null);
        sp.release();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt(POS, pos);
        editor.putInt(I1, i1);
        editor.putInt(COIN, coinNum);
        editor.apply();
        super.onStop();
    }

    SoundPool sp;
    int buttonSoundid, correctSoundid, coinSoundid, openletterId, errorSoundid;

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {

    }


    /**
     * Shows the level-complete dialog over a dimmed screen. Five coins appear 200 ms apart from
     * 500 ms on; each bounces, then flies to the coin counter and adds one coin, five in all. The
     * ok button shows after 3000 ms, and tapping it is the only way out because the dialog cannot
     * be cancelled.
     */
    public void showLevelCompleteDialog() {
        full.setBackgroundColor(Color.parseColor("#b3000000"));
        sp.play(correctSoundid, 0.3f, 0.3f, 0, 0, 1);
        // custom dialog
        final Dialog dialog1 = new Dialog(GameActivity.this, R.style.CustomDialog);
        dialog1.setCancelable(false);
        dialog1.setContentView(R.layout.alert_label_editor);


        // An Animation holds a single listener, so each coin gets its own instance, letting its
        // end start the flight of its own image.
        final Animation bounce1 = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.bounce1);
        final Animation bounce2 = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.bounce1);
        final Animation bounce3 = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.bounce1);
        final Animation bounce4 = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.bounce1);
        final Animation bounce5 = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.bounce1);

        Animation zoomin4 = AnimationUtils.loadAnimation(this, R.anim.zoomin4);


        final ImageView im1 = dialog1.findViewById(R.id.im1);
        final ImageView im2 = dialog1.findViewById(R.id.im2);
        final ImageView im3 = dialog1.findViewById(R.id.im3);
        final ImageView im4 = dialog1.findViewById(R.id.im4);
        final ImageView im5 = dialog1.findViewById(R.id.im5);
        final ImageView ok = dialog1.findViewById(R.id.ok);
        TextView cong = dialog1.findViewById(R.id.cong);

        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/font3.ttf");
        cong.setTypeface(typeface);
        Animation zoomIn = AnimationUtils.loadAnimation(this, R.anim.zoomin1);
        cong.startAnimation(zoomIn);

        zoomin4.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        // Each coin flies to the counter once its bounce ends
        bounce1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                makeFlyAnimation(im1);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        bounce2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                makeFlyAnimation(im2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        bounce3.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                makeFlyAnimation(im3);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        bounce4.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                makeFlyAnimation(im4);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        bounce5.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                makeFlyAnimation(im5);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A loop count of 1 makes SoundPool play the coin sound twice.
                sp.play(coinSoundid, 1, 1, 0, 1, 1);
                im1.setVisibility(View.VISIBLE);
                im1.startAnimation(bounce1);
            }
        }, 500);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                im2.setVisibility(View.VISIBLE);
                im2.startAnimation(bounce2);
            }
        }, 700);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                im3.setVisibility(View.VISIBLE);
                im3.startAnimation(bounce3);
            }
        }, 900);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                im4.setVisibility(View.VISIBLE);
                im4.startAnimation(bounce4);
            }
        }, 1100);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                im5.setVisibility(View.VISIBLE);
                im5.startAnimation(bounce5);
            }
        }, 1300);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Appears after all five coins, the last starting at 1300 ms, have begun bouncing.
                ok.setVisibility(View.VISIBLE);
            }
        }, 3000);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp.play(buttonSoundid, 1, 1, 0, 0, 1);
                // Advances pos and i1 together, keeping i1 at 4 × pos. Clearing db, hintsDb and
                // savedLetters leaves no trace of the finished level, so fill() deals and saves
                // the next one.
                i1 = i1 + 4;
                pos = pos + 1;
                db.deleteAll();
                hintsDb.deleteAll();
                savedLetters.clear();
                dialog1.dismiss();
                full.setBackgroundColor(Color.TRANSPARENT);

                // pos equal to the word count means every word is done. The finish dialog's button
                // starts over at level 1 with 200 coins and freshly shuffled letters.
                if (pos == eng.length) {

                    final Dialog dialog = new Dialog(GameActivity.this, R.style.AlertDialog);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.finish1);
                    Button update = dialog.findViewById(R.id.update);

                    update.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Starting over also resets score and coins, then builds level 1 and
                            // deals its letters in that order.
                            pos = 0;
                            i1 = 0;
                            score = 0;
                            coinNum = 200;
                            playGame();
                            fill();
                            dialog.dismiss();

                        }
                    });

                    dialog.show();
                } else {
                    levelshow.setText("" + (pos + 1));
                    // Interstitials appear only once pos has passed 5: finishing level 6 makes pos
                    // 6, so one shows before level 7 if loaded.
                    if (pos > 5) {
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        } else {
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                        }
                    }

                    // playGame() must come first, since fill() deals letters for the charArray it
                    // sets.
                    playGame();
                    fill();
                }

            }
        });

        dialog1.show();
    }

    private void addCoin() {
        // Pre-increment updates coinNum before the text is set, so the counter shows the new
        // total.
        coinText.setText(String.valueOf(++coinNum));
    }

    /**
     * Moves the given coin image toward the coin icon over 500 ms with the CircleAnimationUtils
     * helper, and adds one coin when that movement ends.
     */
    private void makeFlyAnimation(ImageView targetView) {

        ImageView destView = findViewById(R.id.coins);
        new CircleAnimationUtils().attachActivity(this).setTargetView(targetView).setMoveDuration(500).setDestView(destView).setAnimationListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                addCoin();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        }).startAnimation();
    }


    /**
     * Offers a free reveal for watching a video. Setting whathelp to 2 before show() makes
     * onRewarded() start slot picking, and revealSlot charges nothing for that value. If no video
     * is loaded, a toast appears and the dialog stays open.
     */
    private void videoHint() {
        final Dialog dialog = new Dialog(this, R.style.AlertDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.help1);
        TextView help3 = dialog.findViewById(R.id.title);
        help3.setText(R.string.help3);
        Button no = dialog.findViewById(R.id.no);
        Button yes = dialog.findViewById(R.id.yes);


        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whathelp = 2;
                if (mRewardedVideoAd.isLoaded()) {
                    mRewardedVideoAd.show();
                    dialog.dismiss();
                } else {
                    Toast.makeText(GameActivity.this, "Slow internet connection...", Toast.LENGTH_SHORT).show();

                }

            }
        });

        dialog.show();


    }

    /**
     * Paid hint. whathelp = 1 marks that revealSlot must charge 50 coins. With at least 50 coins
     * the player picks a slot; otherwise the earn-coins dialog opens.
     */
    private View.OnClickListener hint = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            sp.play(buttonSoundid, 1, 1, 0, 0, 1);
            final Dialog dialog = new Dialog(GameActivity.this, R.style.AlertDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.help1);
            Button no = dialog.findViewById(R.id.no);
            Button yes = dialog.findViewById(R.id.yes);

            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sp.play(buttonSoundid, 1, 1, 0, 0, 1);
                    dialog.dismiss();
                }
            });


            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Set before the coin check so both the paid reveal and an ad watched from the
                    // earn-coins dialog are treated as whathelp 1.
                    whathelp = 1;
                    sp.play(buttonSoundid, 1, 1, 0, 0, 1);
                    if (coinNum >= 50) {
                        dialog.dismiss();
                        pickSlot();

                    } else {
                        dialog.dismiss();
                        earnCoinsDialog();
                    }
                }
            });
            dialog.show();

        }
    };

    // Lets the player pick a slot whose letter will be revealed
    private void pickSlot() {
        // Every slot switches to revealSlot until one is picked or Back is pressed; hiding cart
        // and li also serves as the flag onBackPressed() reads to know picking is active.
        for (int i = 0; i < textViewList.size(); i++) {
            textViewList.get(i).setOnClickListener(revealSlot);
        }
        cart.setVisibility(View.INVISIBLE);
        choose.setVisibility(View.VISIBLE);
        li.setVisibility(View.INVISIBLE);


    }

    private View.OnClickListener revealSlot = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Slot ids equal their indexes, so this search yields the tapped slot's index, and 0
            // if no slot matches.
            int indexview = 0;
            for (int i = 0; i < textViewList.size(); i++) {
                if (textViewList.get(i).getId() == v.getId()) {
                    indexview = i;
                    break;
                }
            }
            // The index is stored before the reveal so that read() can reveal this slot again
            // after a restart.
            hintsDb.insertData(String.valueOf(indexview));

            currWord = eng[pos];
            charArray = currWord.toCharArray();
            String hiddenLetter = String.valueOf(currWord.charAt(indexview));
            cart.setVisibility(View.VISIBLE);
            choose.setVisibility(View.INVISIBLE);
            // Only the paid hint costs coins: 230 coins become 180, while a reveal after a video
            // leaves the count unchanged.
            if (whathelp == 1) {
                coinNum = coinNum - 50;
            }

            coinText.setText("" + coinNum);
            li.setVisibility(View.VISIBLE);


            final Animation zoom = AnimationUtils.loadAnimation(GameActivity.this, R.anim.zoom);
            MyBounceInterpolator bounceInterpolator = new MyBounceInterpolator(0.2, 20);
            zoom.setInterpolator(bounceInterpolator);


            // Puts slotOnClick back on every slot, ending picking mode.
            for (int i = 0; i < textViewList.size(); i++) {
                textViewList.get(i).setOnClickListener(null);
                textViewList.get(i).setOnClickListener(slotOnClick);
            }

            // A letter the player placed in the picked slot goes back to its button first.
            if (textViewList.get(indexview).getText().length() > 0) {
                slotOnClick.onClick(textViewList.get(indexview));
            }
            sp.play(openletterId, 1, 1, 0, 0, 1);
            textViewList.get(indexview).setText(hiddenLetter);
            textViewList.get(indexview).setTextColor(Color.RED);
            textViewList.get(indexview).startAnimation(zoom);
            // A disabled slot cannot be emptied by slotOnClick, so the revealed letter
            // stays fixed.
            textViewList.get(indexview).setEnabled(false);
            // Hides the first visible button carrying that letter, so it cannot be placed twice.
            hideButton(hiddenLetter);

            // Same completion check as letterOnClick, except that a full wrong word gets no
            // feedback and the last word closes the activity at once. Counting stops at the first
            // empty slot, so the comparison with currWord runs only once every slot holds a
            // letter.
            playersWord = new StringBuilder("");
            int filled = 0;
            for (int i = 0; i < textViewList.size(); i++) {
                CharSequence slotText = textViewList.get(i).getText();
                if (slotText == "") {
                    break;
                } else {
                    filled = filled + 1;
                }

                if (filled == textViewList.size()) {
                    for (int j = 0; j < textViewList.size(); j++) {
                        playersWord.append(textViewList.get(j).getText());
                    }
                    if (playersWord.toString().equals(currWord)) {
                        score++;
                        // After a win every button is disabled, so no further letters can be
                        // placed while the dialog is pending.
                        for (int j = 0; j < letters.size(); j++) {
                            letters.get(j).setTextColor(Color.parseColor("#000000"));
                            letters.get(j).setEnabled(false);
                            letters.get(j).setBackgroundResource(R.drawable.button);
                        }

                        // score counts words solved since this activity was created or the game
                        // started over. Reaching wordCount, the number of words, closes it.
                        if (score == wordCount) {
                            finish();
                        } else {
                            // A zero delay posts the dialog to run after this click handler
                            // returns.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showLevelCompleteDialog();
                                }
                            }, 0);
                        }
                    }
                }

            }

        }
    };


    @Override
    public void onBackPressed() {
        // While slot picking is active, Back cancels it and restores the slotOnClick listeners
        // instead of leaving.
        if (li.getVisibility() == View.INVISIBLE || cart.getVisibility() == View.INVISIBLE) {
            li.setVisibility(View.VISIBLE);
            cart.setVisibility(View.VISIBLE);
            choose.setVisibility(View.INVISIBLE);
            for (int i = 0; i < textViewList.size(); i++) {
                textViewList.get(i).setOnClickListener(slotOnClick);
            }


        } else {
            // Otherwise Back returns to the Initial screen and finishes this activity.
            super.onBackPressed();
            choose.setVisibility(View.INVISIBLE);
            startActivity(new Intent(this, Initial.class));
            finish();

        }
    }

    // Shakes the hint and shop buttons every 15 seconds
    private void shake() {
        // Re-posts itself on every run, so the shake repeats every 15 seconds until onDestroy().
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // help1 gets a freshly loaded shake1 animation each time, while buy reuses the
                // shared shake field.
                Animation shake = AnimationUtils.loadAnimation(GameActivity.this, R.anim.shake1);
                help1.startAnimation(shake);
                buy.startAnimation(GameActivity.this.shake);
                shake();
            }
        }, 15000);


    }

    /**
     * Moves the tapped button's letter into the first slot, in word order, that is still empty,
     * then hides the button but keeps its text so slotOnClick can bring it back. Afterwards it
     * checks whether the word is complete.
     */
    private View.OnClickListener letterOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            sp.play(buttonSoundid, 1, 1, 0, 0, 1);
            String str = ((TextView) v).getText().toString();
            boolean found = false;
            for (int i = 0; i < textViewList.size(); i++) {
                // The found flag stops the inner loop after one placement, so only the first empty
                // slot receives the letter; if every slot is full, nothing is placed and the
                // button stays visible.
                while (!found && textViewList.get(i).getText() == "") {
                    textViewList.get(i).setText("" + str);
                    textViewList.get(i).setBackgroundResource(R.drawable.textview);
                    v.setVisibility(View.INVISIBLE);
                    found = true;
                }
            }

            // With word CAT and slots C, A, T the count reaches 3 at the last slot, "CAT" is built
            // and matches; slots C, T, A build "CTA", which fails the comparison.
            playersWord = new StringBuilder("");
            int filled = 0;
            for (int i = 0; i < textViewList.size(); i++) {
                CharSequence slotText = textViewList.get(i).getText();
                if (slotText == "") {
                    break;
                } else {
                    filled = filled + 1;
                }

                if (filled == textViewList.size()) {
                    for (int j = 0; j < textViewList.size(); j++) {
                        playersWord.append(textViewList.get(j).getText());
                    }
                    if (playersWord.toString().equals(currWord)) {
                        score++;
                        for (int j = 0; j < letters.size(); j++) {
                            letters.get(j).setTextColor(Color.parseColor("#000000"));
                            letters.get(j).setEnabled(false);
                            letters.get(j).setBackgroundResource(R.drawable.button);
                        }

                        // All words solved in this activity instance: the finish dialog's only
                        // button closes the activity.
                        if (score == wordCount) {
                            final Dialog dialog = new Dialog(GameActivity.this, R.style.AlertDialog);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setCancelable(false);
                            dialog.setContentView(R.layout.finish1);


                            Button ok = dialog.findViewById(R.id.update);

                            ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            });

                            dialog.show();
                        } else {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showLevelCompleteDialog();
                                }
                            }, 0);


                        }
                    } else {
                        // A full but wrong word vibrates for 300 ms when a vibrator exists, plays
                        // the error sound and shakes the slots; the letters stay so the player can
                        // tap slots to remove them.
                        final Vibrator vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                        if (vibe != null) {
                            vibe.vibrate(300);
                        }

                        sp.play(errorSoundid, 1, 1, 0, 0, 1);
                        wordLayout.startAnimation(shake);
                        shake.setAnimationListener(new Animation.AnimationListener() {

                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                            }
                        });
                    }

                }


            }

        }
    };

    /**
     * Preference file name and keys. POS, I1 and COIN are written in fill() and the lifecycle
     * methods; ISLAM is only read, into isla.
     */
    public static final String mypreference = "mypref";
    public static final String POS = "pos";
    public static final String I1 = "i1";
    public static final String COIN = "coins";
    public static final String ISLAM = "islam";
    SharedPreferences sharedpreferences;
    /**
     * Button letters read back from db, in btn1 to btn12 order, by read().
     */
    private ArrayList<String> savedLetters;
    DataBaseHelper db;
    DataBaseHelper1 hintsDb;

    int isla = 0;


    /**
     * Restores the level after playGame() has built charArray and textViewList. If db is empty
     * this is a fresh level, so fill() shuffles and saves. Otherwise the saved buttons come back,
     * and then every slot recorded in hintsDb is revealed again.
     */
    public void read() {

        // An empty db means no layout was saved for this level, so fill() deals a new one.
        c = db.getAllData();
        if (c.getCount() == 0) {
            fill();
        } else {
            // Column 1 of each row is collected into savedLetters in cursor order, which must
            // match save()'s btn1 to btn12 order for the letters to return to the right buttons.
            for (int i = 0; i < letters.size(); i++) {
                while (c.moveToNext()) {
                    savedLetters.add(c.getString(1));
                }
            }

            // Twelve saved entries are needed here, one per button. Letters the player placed by
            // hand are not put back into slots; only the hint reveals below are.
            btn1.setText(savedLetters.get(0));
            btn2.setText(savedLetters.get(1));
            btn3.setText(savedLetters.get(2));
            btn4.setText(savedLetters.get(3));
            btn5.setText(savedLetters.get(4));
            btn6.setText(savedLetters.get(5));
            btn7.setText(savedLetters.get(6));
            btn8.setText(savedLetters.get(7));
            btn9.setText(savedLetters.get(8));
            btn10.setText(savedLetters.get(9));
            btn11.setText(savedLetters.get(10));
            btn12.setText(savedLetters.get(11));


            // Restore the letters already revealed by hints
            Cursor hints = hintsDb.getAllData();
            if (hints.getCount() != 0) {
                while (hints.moveToNext()) {
                    // The stored value is the slot index that revealSlot wrote with
                    // hintsDb.insertData().
                    int slot = Integer.parseInt(hints.getString(1));
                    // The letter comes from charArray, which playGame() set for the current word,
                    // and the button carrying it is hidden just as revealSlot does.
                    String hiddenLetter = String.valueOf(charArray[slot]);
                    textViewList.get(slot).setText(hiddenLetter);
                    textViewList.get(slot).setTextColor(Color.RED);
                    textViewList.get(slot).setEnabled(false);
                    hideButton(hiddenLetter);
                }
            }
            hints.close();
        }
        c.close();
    }

    /**
     * Hides the first visible button whose text equals the letter.
     * Order: btn1 to btn6, btn8 to btn12, btn7.
     */
    private void hideButton(String hiddenLetter) {
        if (btn1.getVisibility() == View.VISIBLE && btn1.getText().equals(hiddenLetter)) {
            btn1.setVisibility(View.INVISIBLE);
        } else if (btn2.getVisibility() == View.VISIBLE && btn2.getText().equals(hiddenLetter)) {
            btn2.setVisibility(View.INVISIBLE);
        } else if (btn3.getVisibility() == View.VISIBLE && btn3.getText().equals(hiddenLetter)) {
            btn3.setVisibility(View.INVISIBLE);
        } else if (btn4.getVisibility() == View.VISIBLE && btn4.getText().equals(hiddenLetter)) {
            btn4.setVisibility(View.INVISIBLE);
        } else if (btn5.getVisibility() == View.VISIBLE && btn5.getText().equals(hiddenLetter)) {
            btn5.setVisibility(View.INVISIBLE);
        } else if (btn6.getVisibility() == View.VISIBLE && btn6.getText().equals(hiddenLetter)) {
            btn6.setVisibility(View.INVISIBLE);
        } else if (btn8.getVisibility() == View.VISIBLE && btn8.getText().equals(hiddenLetter)) {
            btn8.setVisibility(View.INVISIBLE);
        } else if (btn9.getVisibility() == View.VISIBLE && btn9.getText().equals(hiddenLetter)) {
            btn9.setVisibility(View.INVISIBLE);
        } else if (btn10.getVisibility() == View.VISIBLE && btn10.getText().equals(hiddenLetter)) {
            btn10.setVisibility(View.INVISIBLE);
        } else if (btn11.getVisibility() == View.VISIBLE && btn11.getText().equals(hiddenLetter)) {
            btn11.setVisibility(View.INVISIBLE);
        } else if (btn12.getVisibility() == View.VISIBLE && btn12.getText().equals(hiddenLetter)) {
            btn12.setVisibility(View.INVISIBLE);
        } else if (btn7.getVisibility() == View.VISIBLE && btn7.getText().equals(hiddenLetter)) {
            btn7.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Writes the letters in btn1 to btn12 order. read() restores savedLetters.get(0) to 11 into
     * btn1 to btn12 in that same order. This is not the order of the letters list, where btn7
     * comes last.
     */
    private void save() {
        // Reads each button's current text, btn1 to btn12, and stores it as its own db row.
        String a = btn1.getText().toString();
        String b = btn2.getText().toString();
        String c = btn3.getText().toString();
        String d = btn4.getText().toString();
        String e = btn5.getText().toString();
        String f = btn6.getText().toString();
        String g = btn7.getText().toString();
        String h = btn8.getText().toString();
        String i = btn9.getText().toString();
        String j = btn10.getText().toString();
        String k = btn11.getText().toString();
        String l = btn12.getText().toString();
        db.insertData(a);
        db.insertData(b);
        db.insertData(c);
        db.insertData(d);
        db.insertData(e);
        db.insertData(f);
        db.insertData(g);
        db.insertData(h);
        db.insertData(i);
        db.insertData(j);
        db.insertData(k);
        db.insertData(l);
    }

    private int pixelsToDips(int pixels) {
        // Divides by density and adds 0.5 so the cast rounds to the nearest value: 74 pixels at
        // density 3 give 24.67 + 0.5 = 25.17, stored as 25.
        return (int) (pixels / scale + 0.5f);
    }

    /**
     * Animates the picture panel open and makes it visible when the animation ends. The animations
     * are shared fields, so each call replaces the listener set by the call before it.
     */
    private void openPicture(Animation animation) {
        rel.startAnimation(animation);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                rel.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


    }

    /**
     * Animates the panel closed, hides it at the end and re-enables fullImage, which its click
     * listener disabled.
     */
    private void closePicture(Animation animation) {
        rel.startAnimation(animation);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                rel.setVisibility(View.INVISIBLE);
                fullImage.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Offers coins for watching a video: the ad button sets whathelp to 1 so onRewarded() adds 50
     * coins. Without a loaded video a toast appears and the dialog stays open.
     */
    private void earnCoinsDialog() {

        final Dialog dialog = new Dialog(this, R.style.AlertDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.earncoin);

        Button exit = dialog.findViewById(R.id.exit);
        Button ad = dialog.findViewById(R.id.ad);


        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whathelp = 1;
                if (mRewardedVideoAd.isLoaded()) {
                    mRewardedVideoAd.show();
                    dialog.dismiss();

                } else {
                    Toast.makeText(GameActivity.this, "Slow internet connection...", Toast.LENGTH_SHORT).show();

                }
            }
        });


        dialog.show();


    }

    /**
     * Selects what the next reward or reveal does. 1 means coins: revealSlot charges 50 and
     * onRewarded() adds 50. 2 means a free reveal after a video. It is set just before the action
     * it governs.
     */
    int whathelp;

    private void loadRewardedVideoAd() {
        // Requests a new rewarded video. It is called at each new level, after a video closes and
        // after a reward.
        mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/1111111111",
                new AdRequest.Builder().build());
    }


    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {

        // Requesting the next video right after one closes keeps a video ready for the next hint
        // or coin offer.
        loadRewardedVideoAd();

    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        if (whathelp == 1) {
            coinNum = coinNum + 50;
            coinText.setText("" + coinNum);
        } else if (whathelp == 2) {
            pickSlot();

        }
        loadRewardedVideoAd();

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    // Damped cosine used for the bouncing reveal of a hinted letter
    class MyBounceInterpolator implements Interpolator {
        private double mAmplitude = 1;
        private double mFrequency = 10;

        MyBounceInterpolator(double amplitude, double frequency) {
            mAmplitude = amplitude;
            mFrequency = frequency;
        }

        @Override
        public float getInterpolation(float time) {
            return (float) (-1 * Math.pow(Math.E, -time / mAmplitude) *
                    Math.cos(mFrequency * time) + 1);
        }
    }

    /**
     * Drawable ids for the picture names, filled in playGame(); the four pictures of a level are
     * imgIds[i1] to imgIds[i1 + 3].
     */
    int imgIds[];
}
