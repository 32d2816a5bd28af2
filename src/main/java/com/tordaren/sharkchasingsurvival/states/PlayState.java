/*
 * Runs one round of play. Each frame, update reads touch and back-key input and moves nemo, the
 * shark, food fish, gems and any unlocked animals, then checks their overlaps with nemo. Render
 * then draws the world and a score bar that follows the camera. Nemo's horizontal speed is a base
 * value plus a launch bonus that eating raises and that fades every frame, while holding a touch
 * to the right of nemo sets its vertical velocity. Distance travelled raises scoreFactor in steps;
 * that factor scales points, and at set step counts more fish are added and the shark speeds up.
 * The pause flags are shared by handleInput, update and render; once the shark overlaps nemo, a
 * second later render saves the gem totals to preferences and swaps in the replay state.
 */
package com.tordaren.sharkchasingsurvival.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.tordaren.sharkchasingsurvival.handlers.PlayStateInput;
import com.tordaren.sharkchasingsurvival.sprites.BlueFish;
import com.tordaren.sharkchasingsurvival.sprites.BlueStone;
import com.tordaren.sharkchasingsurvival.sprites.BlueTang;
import com.tordaren.sharkchasingsurvival.sprites.Cephalopod;
import com.tordaren.sharkchasingsurvival.sprites.Dolphin;
import com.tordaren.sharkchasingsurvival.sprites.Eel;
import com.tordaren.sharkchasingsurvival.sprites.FishNemo;
import com.tordaren.sharkchasingsurvival.sprites.GreenStone;
import com.tordaren.sharkchasingsurvival.sprites.GreenZelis;
import com.tordaren.sharkchasingsurvival.sprites.Jellyfish;
import com.tordaren.sharkchasingsurvival.sprites.Mermaid;
import com.tordaren.sharkchasingsurvival.sprites.Octopus;
import com.tordaren.sharkchasingsurvival.sprites.OrangeFish;
import com.tordaren.sharkchasingsurvival.sprites.PurpleStone;
import com.tordaren.sharkchasingsurvival.sprites.RedFish;
import com.tordaren.sharkchasingsurvival.sprites.RedStone;
import com.tordaren.sharkchasingsurvival.sprites.SeaTurtle;
import com.tordaren.sharkchasingsurvival.sprites.SeaUrchin;
import com.tordaren.sharkchasingsurvival.sprites.Seahorse;
import com.tordaren.sharkchasingsurvival.sprites.Shark;
import com.tordaren.sharkchasingsurvival.sprites.Stingray;

/**
 * No method resets these fields back to their starting values, so a fresh round needs a new
 * PlayState built through its constructor.
 */
public class PlayState extends State {

    /**
     * Points from eating fish and animals, kept apart from the distance points; render adds the
     * two together each frame to get score.
     */
    private int scoreFromEats = 0;
    /**
     * Recomputed near the end of every render call, so the value handed to ReplayState is the one
     * from the render before it.
     */
    private int score = 0;
    /**
     * Seconds since nemo last ate anything. Render draws the enclosure highlight behind nemo while
     * it is under 0.3. Because it starts at 0, the highlight also shows for the first 0.3 s of the
     * round, and it keeps counting while paused.
     */
    private float enclosureTime = 0;
    /**
     * When true, update skips all movement, collisions and eating, and every touch-down stops
     * nemo; timers and the milestone check still run.
     */
    private boolean isGameFrozen = false;
    /**
     * Set together with isGameFrozen by the pause button or the first back press. The continue
     * tap, the menu tap and the second back press act only while it is true.
     */
    private boolean isPauseScreenActive = false;
    /**
     * Extra horizontal speed on top of nemo's base speed. Eating fish raises it and update
     * multiplies it by 29/30 every unfrozen frame, so it fades by frame count, not by elapsed
     * time.
     */
    float launch = 0;
    /**
     * scoreFactor starts at 20 and becomes 30 per distanceFactor step. milestoneCount counts those
     * steps and drives when fish are added and when the shark speeds up.
     */
    int scoreFactor = 20, distanceFactor = 0, milestoneCount = 0;
    /**
     * Turns true once and never turns back. It blocks all further eating and keeps the game-over
     * sound, vibration and timer reset from repeating while the shark stays on nemo.
     */
    private boolean isNemoEaten = false;
    /**
     * Counts up in every update and is set to 0 at the frame nemo is caught; render leaves for
     * ReplayState once it passes 1 second after that.
     */
    private float gameOverTime = 0;

    //boolean array for sea animals which are opened
    private boolean[] isOpened;

    //Animals opened vars
    private int noOfOpenedAnimals = 0, distanceBetweenAnimals = (int) (2000 * widthRatio), currentXpositionIndex = 1;

    //get from preferences
    Preferences prefs = Gdx.app.getPreferences("SharkGame");
    /**
     * These field initialisers run before the constructor body, so each level and gem count is
     * read once; a change saved elsewhere while this state lives is not seen here. Level 0 gives
     * music volume 0.2 * 0 = 0 and vibrations of 0 ms.
     */
    private int volumeLevel = prefs.getInteger("volumeLevel", 1); //default value is 1
    private int vibrationLevel = prefs.getInteger("vibrationLevel", 1); //default value is 1
    /**
     * The gem counters start from the saved totals, so the numbers in the bar are running totals
     * across rounds, written back only when this state hands over to the menu or the replay state.
     */
    private int redGemScore = prefs.getInteger("redGemScore", 0); //default value is 0
    private int blueGemScore = prefs.getInteger("blueGemScore", 0); //default value is 0
    private int greenGemScore = prefs.getInteger("greenGemScore", 0); //default value is 0
    private int purpleGemScore = prefs.getInteger("purpleGemScore", 0); //default value is 0

    //Animal vars
    private Octopus octopus;
    /**
     * Each animal field stays null unless the isOpened entry at its index is true, which is why
     * every update, render and dispose use below is guarded by that same index.
     */
    private Seahorse seahorse;
    private Stingray stingray;
    private SeaTurtle seaTurtle;
    private BlueTang blueTang;
    private SeaUrchin seaUrchin;
    private Eel eel;
    private Jellyfish jellyfish;
    private Dolphin dolphin;
    private Cephalopod cephalopod;
    private GreenZelis greenZelis;
    private Mermaid mermaid;

    //game vars
    private Texture background;
    /**
     * Nemo's x drives the camera, the milestone steps, the distance score and where food fish and
     * gems are placed again.
     */
    private FishNemo nemo;
    /**
     * The shark is handed nemo's position in every unfrozen update, and its bounds overlapping
     * nemo's ends the round.
     */
    private Shark shark;
    /**
     * A whole texture wrapped in a region so it can be drawn with nemo's size, origin and
     * rotation; dispose frees the texture behind the region.
     */
    private TextureRegion enclosureTexture;
    /**
     * gamePaused is only drawn, while the menu and continue images also set the size of their hit
     * rectangles.
     */
    private Texture pauseButton, gamePaused, gamePausedContinue, gamePausedMenu, scoreTexture;
    /**
     * Installed as the input processor in the constructor; handleInput polls its flags and touch
     * position at the start of every update.
     */
    private PlayStateInput psi;

    //Food fish vars
    private Array<OrangeFish> orangeFishes;
    /**
     * Orange fish stay at four for the whole round; blue and red fish are only ever added at
     * milestones and never removed.
     */
    private Array<BlueFish> blueFishes;
    private Array<RedFish> redFishes;

    //Gems vars
    private RedStone redStone;
    /**
     * Exactly one of each gem colour exists; eating it or letting it pass the camera's left edge
     * moves it on instead of creating another.
     */
    private BlueStone blueStone;
    private GreenStone greenStone;
    private PurpleStone purpleStone;

    //sound vars
    private Music music;
    /**
     * Played for fish and gems at full volume level; the unlocked animals use nemoEatsSeaHorse at
     * 0.4 per level instead.
     */
    private Sound nemoEats;
    private Sound nemoEatsSeaHorse;
    private Sound gameOverSound;

    //rectangle vars
    private Rectangle gamePauseRect, gamePausedContinueRect, gamePausedMenuRect;

    //font vars
    private BitmapFont font;


    /**
     * Loads the unlock flags, creates the opened animals, sprites, textures, sounds and font,
     * installs the input processor and starts the music. Each asset is created once per state here
     * and freed in dispose.
     */
    public PlayState(GameStateManager gsm) {
        super(gsm);

        //check if Animals are opened or not and also assign isOpened boolean array
        String[] animalNames = new String[] {"Octopus", "Seahorse", "Stingray", "Sea Turtle", "Blue Tang", "Sea Urchin", "Eel", "Jellyfish", "Dolphin", "Cephalopod", "Green Zelis", "Mermaid"};
        // The size must match animalNames.length and the 0..11 indexes used below. The strings are
        // preference keys, so renaming one resets that unlock.
        isOpened = new boolean[12]; //12 is no of Animals
        // Unlock flags are read by name in the same order as the isOpened indexes, and
        // noOfOpenedAnimals counts those that are true.
        for (int i = 0; i < animalNames.length; i++) {
            isOpened[i] = prefs.getBoolean(animalNames[i], false);
            if (isOpened[i])
                ++noOfOpenedAnimals;
        }

        //instantiate opened Animals
        if (isOpened[0]) {
            // Each opened animal takes the next free slot, currentXpositionIndex *
            // distanceBetweenAnimals, in array order. With widthRatio 1 and only the octopus and
            // stingray open, they start at 2000 and 4000, and the index is left at 3 for the first
            // move in update.
            octopus = new Octopus(currentXpositionIndex * distanceBetweenAnimals);
            ++currentXpositionIndex;
        }
        if (isOpened[1]) {
            seahorse = new Seahorse(currentXpositionIndex * distanceBetweenAnimals);
            ++currentXpositionIndex;
        }
        if (isOpened[2]) {
            stingray = new Stingray(currentXpositionIndex * distanceBetweenAnimals);
            ++currentXpositionIndex;
        }
        if (isOpened[3]) {
            seaTurtle = new SeaTurtle(currentXpositionIndex * distanceBetweenAnimals);
            ++currentXpositionIndex;
        }
        if (isOpened[4]) {
            blueTang = new BlueTang(currentXpositionIndex * distanceBetweenAnimals);
            ++currentXpositionIndex;
        }
        if (isOpened[5]) {
            seaUrchin = new SeaUrchin(currentXpositionIndex * distanceBetweenAnimals);
            ++currentXpositionIndex;
        }
        if (isOpened[6]) {
            eel = new Eel(currentXpositionIndex * distanceBetweenAnimals);
            ++currentXpositionIndex;
        }
        if (isOpened[7]) {
            jellyfish = new Jellyfish(currentXpositionIndex * distanceBetweenAnimals);
            ++currentXpositionIndex;
        }
        if (isOpened[8]) {
            dolphin = new Dolphin(currentXpositionIndex * distanceBetweenAnimals);
            ++currentXpositionIndex;
        }
        if (isOpened[9]) {
            cephalopod = new Cephalopod(currentXpositionIndex * distanceBetweenAnimals);
            ++currentXpositionIndex;
        }
        if (isOpened[10]) {
            greenZelis = new GreenZelis(currentXpositionIndex * distanceBetweenAnimals);
            ++currentXpositionIndex;
        }
        if (isOpened[11]) {
            mermaid = new Mermaid(currentXpositionIndex * distanceBetweenAnimals);
            ++currentXpositionIndex;
        }

        //instantiate background, nemo and shark and enclosureTexture
        background = new Texture("play_state_background.png");
        // Nemo starts at x = 1100 * widthRatio, the same value render subtracts, so the distance
        // score begins at 0.
        nemo = new FishNemo(1100 * widthRatio, 300 * heightRatio);
        // The shark starts 1000 * widthRatio behind nemo and 100 * heightRatio lower.
        shark = new Shark(100 * widthRatio, 200 * heightRatio);
        enclosureTexture = new TextureRegion(new Texture("blue.png"));

        //texture buttons
        pauseButton = new Texture("pause_button.png");
        gamePaused = new Texture("game_paused.png");
        gamePausedContinue = new Texture("game_paused_continue.png");
        gamePausedMenu = new Texture("game_paused_menu.png");
        scoreTexture = new Texture("score_texture.png");

        //PlayStateInput object instantiated
        psi = new PlayStateInput();

        //catch the Android back key
        Gdx.input.setCatchBackKey(true);

        //set the updated Input processor
        Gdx.input.setInputProcessor(psi);

        //food fishes arrays allocation
        orangeFishes = new Array<OrangeFish>();
        // All three arrays exist from the start, so the loops in update, render and dispose run
        // safely over blue and red even while they are still empty.
        blueFishes = new Array<BlueFish>();
        redFishes = new Array<RedFish>();

        //initially 4 orange fishes formed
        for (int i = 1; i <= 4; i++)
            orangeFishes.add(new OrangeFish(nemo.getPosition().x));

        //creation of red Stone
        redStone = new RedStone(nemo.getPosition().x);

        //creation of blue Stone
        blueStone = new BlueStone(nemo.getPosition().x);

        //Creation of green Stone
        greenStone = new GreenStone(nemo.getPosition().x);

        //Creation of purple Stone
        purpleStone = new PurpleStone(nemo.getPosition().x);

        //Sound related instantiation
        music = Gdx.audio.newMusic(Gdx.files.internal("background.mp3"));
        // Looping background music at 0.2 per volume level, so level 1 plays at 0.2. Pausing
        // pauses it, continue resumes it, and leaving or being caught stops it.
        music.setLooping(true);
        music.setVolume(0.2f * volumeLevel);
        music.play();
        nemoEats = Gdx.audio.newSound(Gdx.files.internal("eating.mp3"));
        nemoEatsSeaHorse = Gdx.audio.newSound(Gdx.files.internal("nemo_eats_seahorse.mp3"));
        gameOverSound = Gdx.audio.newSound(Gdx.files.internal("game_over_sound.mp3"));

        //rectangle instantiation of buttons
        gamePauseRect = new Rectangle(0, 100, (pauseButton.getWidth() * widthRatio) * 7 / 5, (pauseButton.getHeight() * heightRatio) * 7 / 5);
        // The continue and menu rects start at 0, 0 and get their real positions in every update;
        // both hit areas match their drawn size. The pause rect above them is 7/5 of the scaled
        // button, render draws the button at that same size, and its starting y of 100 is replaced
        // on the first update.
        gamePausedContinueRect = new Rectangle(0, 0, gamePausedContinue.getWidth() * widthRatio, gamePausedContinue.getHeight() * heightRatio);
        gamePausedMenuRect = new Rectangle(0, 0, gamePausedMenu.getWidth() * widthRatio, gamePausedMenu.getHeight() * heightRatio);

        //font instantiation
        font = new BitmapFont(Gdx.files.internal("ourFont3.fnt"));
        // Scale follows widthRatio, and linear filtering smooths the glyph texture once it is
        // scaled.
        font.getData().setScale(1.7f * widthRatio);
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

    }


    @Override
    public void billingUpdate() {

    }


    /**
     * Called first in every update, before any movement, so a pause or a state change made here
     * takes effect in the same frame. It handles the back key, taps on the pause, continue and
     * menu areas, and a held touch that steers nemo.
     */
    @Override
    protected void handleInput() {

        //To handle back button
        if (psi.isTouchBack()) {
            // The first back press freezes the game and shows the pause screen; a second press
            // while that screen is up saves the gem totals and returns to the menu.
            psi.setTouchBack();
            if (!isGameFrozen) {
                isGameFrozen = true;
                isPauseScreenActive = true;
                music.pause();
            } else if (isPauseScreenActive) {
                isGameFrozen = false;
                isPauseScreenActive = false;
                // Gem totals go into preferences and are flushed before the switch, because only
                // the preferences carry them past this state.
                music.stop();
                prefs.putInteger("redGemScore", redGemScore);
                prefs.putInteger("blueGemScore", blueGemScore);
                prefs.putInteger("greenGemScore", greenGemScore);
                prefs.putInteger("purpleGemScore", purpleGemScore);
                prefs.flush();
                gsm.set(new MenuState(gsm));
            }
        }


        //To get the location of touch
        if (psi.isTouchUpPressed()){
            // A tap counts on release. Its x moves from screen to world by adding the camera's
            // left edge, cam.position.x - viewportWidth / 2, and its y is flipped from a top-left
            // touch origin to bottom-up. With the camera centred at 3000 and a 1920-wide viewport,
            // a tap at screen x 50 tests world x 50 + 2040 = 2090.
            psi.setTouchUpPressed();

            //If touch happens on gamePauseRect, then pause the game
            if (gamePauseRect.contains((psi.getTouchPos().x) + (cam.position.x - cam.viewportWidth / 2), Gdx.graphics.getHeight() - psi.getTouchPos().y)) {
                // Pauses only a running game; once frozen, further taps on the button change
                // nothing until continue is tapped.
                if (!isGameFrozen) {
                    isGameFrozen = true;
                    isPauseScreenActive = true;
                    music.pause();
                }
            }

            //If touch happens on gamePausedContinueRect, then continue PlayState
            if (gamePausedContinueRect.contains((psi.getTouchPos().x) + (cam.position.x - cam.viewportWidth / 2), Gdx.graphics.getHeight() - psi.getTouchPos().y)) {
                // Continue and menu taps are ignored unless the pause screen is up, because update
                // keeps placing their rects every frame even while they are hidden.
                if (isPauseScreenActive) {
                    isGameFrozen = false;
                    isPauseScreenActive = false;
                    music.play();
                }
            }
            
            
            // Same exit path as the second back press: stop the music, save and flush the gem
            // totals, then replace this state with the menu.
            if (gamePausedMenuRect.contains((psi.getTouchPos().x) + (cam.position.x - cam.viewportWidth / 2), Gdx.graphics.getHeight() - psi.getTouchPos().y)) {
                if (isPauseScreenActive) {
                    isGameFrozen = false;
                    isPauseScreenActive = false;
                    music.stop();
                    prefs.putInteger("redGemScore", redGemScore);
                    prefs.putInteger("blueGemScore", blueGemScore);
                    prefs.putInteger("greenGemScore", greenGemScore);
                    prefs.putInteger("purpleGemScore", purpleGemScore);
                    prefs.flush();
                    gsm.set(new MenuState(gsm));
                }
            }
        }


        // Steering is checked on every update while a finger is down. A touch to the right of nemo
        // in world x sets its y velocity from the flipped touch y. A touch at or left of nemo, no
        // touch at all, or a frozen game each set its velocity to zero.
        if (psi.isTouchDownPressed()) {
            if (!isGameFrozen) {
                if (((psi.getTouchPos().x) + cam.position.x - cam.viewportWidth / 2) > nemo.getPosition().x) {
                    // The flipped touch y is passed with no world offset, since update only ever
                    // moves the camera along x.
                    nemo.setyVelocity(Gdx.graphics.getHeight() - psi.getTouchPos().y);
                } else
                    nemo.setVelocityToZero();
            } else
                nemo.setVelocityToZero();
        } else
            nemo.setVelocityToZero();
    }


    /**
     * Runs input first, then the timers and UI rect placement, then the milestone check. Only when
     * not frozen does it move the camera and sprites, test collisions and eating, and set nemo's
     * speed. Timers keep counting while paused.
     */
    @Override
    public void update(float dt) {

        handleInput();
        enclosureTime += dt;
        gameOverTime += dt;

        //reposition pause rect
        gamePauseRect.setPosition(cam.position.x - cam.viewportWidth / 2, 50 * heightRatio);
        gamePausedMenuRect.setPosition((cam.position.x) - 120 * widthRatio, cam.viewportHeight / 2);
        gamePausedContinueRect.setPosition(gamePausedMenuRect.getX() + gamePausedMenu.getWidth() * widthRatio, cam.viewportHeight / 2);

        // A milestone comes every 5 screen widths of nemo's absolute x, (int)(x / width / 5); with
        // width 1000 the first step is at x = 5000. Only one step is taken per frame, so a jump
        // across several steps catches up over several frames.
        if (((int) (nemo.getPosition().x / width / 5)) > distanceFactor) {
            ++distanceFactor;
            // distanceFactor 1, 2 and 3 give 30, 60 and 90, so the factor keeps growing, and each
            // rise also rescales the distance score for everything already covered.
            scoreFactor = distanceFactor * 30;
            ++milestoneCount;
            // For milestoneCount < 16, blue fish are added at counts 3, 6, 9, 12, 15 (five in all)
            // and red fish at 6 and 12. Each addition also speeds the shark. At 6 and 12 it is sped
            // up twice.
            if (milestoneCount % 3 == 0 && milestoneCount < 16) {
                blueFishes.add(new BlueFish(nemo.getPosition().x));
                shark.increaseHorizontalVelocity();
            }
            // Counting the mod-4 check below as well, milestone 6 meets all three conditions and
            // speeds the shark three times, while 12 meets the mod-3 and mod-6 ones and speeds it
            // twice. Counts 2, 3, 9, 10, 14 and 15 each speed it once.
            if (milestoneCount % 6 == 0 && milestoneCount < 16) {
                redFishes.add(new RedFish(nemo.getPosition().x));
                shark.increaseHorizontalVelocity();
            }
            // This one has no upper bound, so the shark keeps speeding up at counts 2, 6, 10, 14,
            // 18 and on.
            if (milestoneCount % 4 == 2)
                shark.increaseHorizontalVelocity();
        }

        // Everything below is skipped while frozen, so nothing moves, is eaten or is moved on
        // during a pause, and the camera stays where it was.
        if (!isGameFrozen) {

            //move the camera along with nemo and update
            cam.position.x = nemo.getPosition().x + 80 * widthRatio;
            cam.update();

            //update nemo and shark's position
            nemo.update(dt);
            // The shark is given nemo's position after nemo has moved this frame.
            shark.update(dt, nemo.getPosition().x, nemo.getPosition().y);

            //update gems data
            redStone.update(dt);
            blueStone.update(dt);
            greenStone.update(dt);
            purpleStone.update(dt);

            //to check whether the shark has caught nemo or not
            if (nemo.getNemoBounds().overlaps(shark.getSharkBounds())) {
                shark.setCurrentAnimationToNormal();
                if (!isNemoEaten) {
                    gameOverTime = 0;
                    gameOverSound.play(0.5f * volumeLevel);
                    // The game-over vibration lasts vibrationLevel * 100 ms, twice as long as the
                    // 50 ms per level used for eating.
                    Gdx.input.vibrate(vibrationLevel * 100);
                    music.stop();
                    isNemoEaten = true;
                }
            }

            //to check if the position of the camera is more than Red Stone position
            if ((cam.position.x - cam.viewportWidth / 2) > redStone.getPosition().x)
                redStone.reposition(nemo.getPosition().x);

            //To check whether nemo has eaten Red Stone or not
            if (!isNemoEaten && nemo.getNemoBounds().overlaps(redStone.getBounds())) {
                // An eaten gem is moved on from nemo's x at once, so the same overlap cannot count
                // again next frame. Gems that fall behind the camera are still moved on after the
                // catch, but none can be eaten then.
                redStone.reposition(nemo.getPosition().x);
                nemoEats.play(1 * volumeLevel);
                Gdx.input.vibrate(vibrationLevel * 50);
                // The gem counters only rise in this block and the three like it below, and they
                // reach preferences only when this state is left.
                ++redGemScore;
            }

            //to check if the position of the camera is more than blue Stone position
            if ((cam.position.x - cam.viewportWidth / 2) > blueStone.getPosition().x)
                blueStone.reposition(nemo.getPosition().x);

            //To check whether nemo has eaten Blue Stone or not
            if (!isNemoEaten && nemo.getNemoBounds().overlaps(blueStone.getBounds())) {
                blueStone.reposition(nemo.getPosition().x);
                nemoEats.play(1 * volumeLevel);
                Gdx.input.vibrate(vibrationLevel * 50);
                ++blueGemScore;
            }

            //to check if the position of the camera is more than green Stone position
            if ((cam.position.x - cam.viewportWidth / 2) > greenStone.getPosition().x)
                greenStone.reposition(nemo.getPosition().x);

            //To check whether nemo has eaten Green Stone or not
            if (!isNemoEaten && nemo.getNemoBounds().overlaps(greenStone.getBounds())) {
                greenStone.reposition(nemo.getPosition().x);
                nemoEats.play(1 * volumeLevel);
                Gdx.input.vibrate(vibrationLevel * 50);
                ++greenGemScore;
            }

            //to check if the position of the camera is more than purple Stone position
            if ((cam.position.x - cam.viewportWidth / 2) > purpleStone.getPosition().x)
                purpleStone.reposition(nemo.getPosition().x);

            //To check whether nemo has eaten Purple Stone or not
            if (!isNemoEaten && nemo.getNemoBounds().overlaps(purpleStone.getBounds())) {
                purpleStone.reposition(nemo.getPosition().x);
                nemoEats.play(1 * volumeLevel);
                Gdx.input.vibrate(vibrationLevel * 50);
                ++purpleGemScore;
            }


            // Each food fish is updated, moved on if it has passed the camera's left edge, then
            // tested against nemo. A fish just moved on is tested at its new spot in the same
            // pass.
            for (OrangeFish orangeFish : orangeFishes) {
                orangeFish.update(dt);
                if ((cam.position.x - cam.viewportWidth / 2) > orangeFish.getPosition().x)
                    orangeFish.reposition(nemo.getPosition().x);

                //To check if nemo has eaten the orange fish or not
                if (orangeFish.getBounds().overlaps(nemo.getNemoBounds())) {
                    if (!isNemoEaten) {
                        orangeFish.reposition(nemo.getPosition().x);
                        nemoEats.play(1 * volumeLevel);
                        Gdx.input.vibrate(vibrationLevel * 50);
                        // The int += double compound assignment truncates the sum back to int. 0.5
                        // * 20 = 10 and 0.5 * 30 = 15, and every later factor is a multiple of 30,
                        // so no fraction is ever dropped.
                        scoreFromEats += 0.5 * (scoreFactor);
                        // Orange adds 180 * widthRatio to launch, blue 310 and red 450, so larger
                        // prey give a longer burst of speed. Resetting enclosureTime restarts the
                        // 0.3 s highlight.
                        launch += 180 * widthRatio;
                        enclosureTime = 0;
                    }
                }
            }


            // The blue and red loops repeat the orange steps with bigger rewards, and they do
            // nothing until the first milestones add fish to them.
            for (BlueFish blueFish : blueFishes) {
                blueFish.update(dt);
                if ((cam.position.x - cam.viewportWidth / 2) > blueFish.getPosition().x)
                    blueFish.reposition(nemo.getPosition().x);

                //To check if nemo has eaten the blue fish or not
                if (blueFish.getBounds().overlaps(nemo.getNemoBounds())) {
                    if (!isNemoEaten) {
                        blueFish.reposition(nemo.getPosition().x);
                        nemoEats.play(1 * volumeLevel);
                        Gdx.input.vibrate(vibrationLevel * 50);
                        // A blue fish is worth 1 * scoreFactor and a red one 2 *, against 0.5 *
                        // for orange.
                        scoreFromEats += 1 * (scoreFactor);
                        launch += 310 * widthRatio;
                        enclosureTime = 0;
                    }
                }
            }


            for (RedFish redFish : redFishes) {
                redFish.update(dt);
                if ((cam.position.x - cam.viewportWidth / 2) > redFish.getPosition().x)
                    redFish.reposition(nemo.getPosition().x);

                //To check if nemo has eaten the red fish or not
                if (redFish.getBounds().overlaps(nemo.getNemoBounds())) {
                    if (!isNemoEaten) {
                        redFish.reposition(nemo.getPosition().x);
                        nemoEats.play(1 * volumeLevel);
                        Gdx.input.vibrate(vibrationLevel * 50);
                        scoreFromEats += 2 * (scoreFactor);
                        launch += 450 * widthRatio;
                        enclosureTime = 0;
                    }
                }
            }

            // Unlocked animals share currentXpositionIndex. Whichever one passes the camera or is
            // eaten goes to the next free slot, index * distanceBetweenAnimals, and the index
            // moves up. With widthRatio 1 and index 3, the octopus goes to 6000 and index 4 is
            // left for the next animal. Placement ignores nemo's x, so slots stay 2000 *
            // widthRatio apart in the order the animals leave.
            if (isOpened[0]) {
                octopus.update(dt);
                if ((cam.position.x - cam.viewportWidth / 2) > octopus.getPosition().x) {
                    octopus.reposition(currentXpositionIndex * distanceBetweenAnimals);
                    ++currentXpositionIndex;
                }

                //To check if nemo has eaten the Octopus or not
                if (octopus.getBounds().overlaps(nemo.getNemoBounds())) {
                    if (!isNemoEaten) {
                        octopus.reposition(currentXpositionIndex * distanceBetweenAnimals);
                        ++currentXpositionIndex;
                        nemoEatsSeaHorse.play(0.4f * volumeLevel);
                        Gdx.input.vibrate(vibrationLevel * 50);
                        // Animal points by array index are 4, 6, 8, 11, 14, 17, 20, 23, 27, 30, 30
                        // and 33 times scoreFactor; at factor 60 an octopus adds 240. Unlike fish,
                        // animals add nothing to launch.
                        scoreFromEats += 4 * (scoreFactor);
                        enclosureTime = 0;
                    }
                }

            }


            if (isOpened[1]) {
                seahorse.update(dt);
                if ((cam.position.x - cam.viewportWidth / 2) > seahorse.getPosition().x){
                    seahorse.reposition(currentXpositionIndex * distanceBetweenAnimals);
                    ++currentXpositionIndex;
                }

                //To check if nemo has eaten the seahorse or not
                if (seahorse.getBounds().overlaps(nemo.getNemoBounds())) {
                    if (!isNemoEaten) {
                        seahorse.reposition(currentXpositionIndex * distanceBetweenAnimals);
                        ++currentXpositionIndex;
                        nemoEatsSeaHorse.play(0.4f * volumeLevel);
                        Gdx.input.vibrate(vibrationLevel * 50);
                        scoreFromEats += 6 * (scoreFactor);
                        enclosureTime = 0;
                    }
                }

            }


            if (isOpened[2]) {
                stingray.update(dt);
                if ((cam.position.x - cam.viewportWidth / 2) > stingray.getPosition().x){
                    stingray.reposition(currentXpositionIndex * distanceBetweenAnimals);
                    ++currentXpositionIndex;
                }

                //To check if nemo has eaten the Stingray or not
                if (stingray.getBounds().overlaps(nemo.getNemoBounds())) {
                    if (!isNemoEaten) {
                        stingray.reposition(currentXpositionIndex * distanceBetweenAnimals);
                        ++currentXpositionIndex;
                        nemoEatsSeaHorse.play(0.4f * volumeLevel);
                        Gdx.input.vibrate(vibrationLevel * 50);
                        scoreFromEats += 8 * (scoreFactor);
                        enclosureTime = 0;
                    }
                }

            }


            if (isOpened[3]) {
                seaTurtle.update(dt);
                if ((cam.position.x - cam.viewportWidth / 2) > seaTurtle.getPosition().x){
                    seaTurtle.reposition(currentXpositionIndex * distanceBetweenAnimals);
                    ++currentXpositionIndex;
                }

                //To check if nemo has eaten the Sea Turtle or not
                if (seaTurtle.getBounds().overlaps(nemo.getNemoBounds())) {
                    if (!isNemoEaten) {
                        seaTurtle.reposition(currentXpositionIndex * distanceBetweenAnimals);
                        ++currentXpositionIndex;
                        nemoEatsSeaHorse.play(0.4f * volumeLevel);
                        Gdx.input.vibrate(vibrationLevel * 50);
                        scoreFromEats += 11 * (scoreFactor);
                        enclosureTime = 0;
                    }
                }

            }


            if (isOpened[4]) {
                blueTang.update(dt);
                if ((cam.position.x - cam.viewportWidth / 2) > blueTang.getPosition().x){
                    blueTang.reposition(currentXpositionIndex * distanceBetweenAnimals);
                    ++currentXpositionIndex;
                }

                //To check if nemo has eaten the Blue Tang or not
                if (blueTang.getBounds().overlaps(nemo.getNemoBounds())) {
                    if (!isNemoEaten) {
                        blueTang.reposition(currentXpositionIndex * distanceBetweenAnimals);
                        ++currentXpositionIndex;
                        nemoEatsSeaHorse.play(0.4f * volumeLevel);
                        Gdx.input.vibrate(vibrationLevel * 50);
                        scoreFromEats += 14 * (scoreFactor);
                        enclosureTime = 0;
                    }
                }

            }


            if (isOpened[5]) {
                seaUrchin.update(dt);
                if ((cam.position.x - cam.viewportWidth / 2) > seaUrchin.getPosition().x){
                    seaUrchin.reposition(currentXpositionIndex * distanceBetweenAnimals);
                    ++currentXpositionIndex;
                }

                //To check if nemo has eaten the Sea Urchin or not
                if (seaUrchin.getBounds().overlaps(nemo.getNemoBounds())) {
                    if (!isNemoEaten) {
                        seaUrchin.reposition(currentXpositionIndex * distanceBetweenAnimals);
                        ++currentXpositionIndex;
                        nemoEatsSeaHorse.play(0.4f * volumeLevel);
                        Gdx.input.vibrate(vibrationLevel * 50);
                        scoreFromEats += 17 * (scoreFactor);
                        enclosureTime = 0;
                    }
                }

            }


            if (isOpened[6]) {
                eel.update(dt);
                if ((cam.position.x - cam.viewportWidth / 2) > eel.getPosition().x){
                    eel.reposition(currentXpositionIndex * distanceBetweenAnimals);
                    ++currentXpositionIndex;
                }

                //To check if nemo has eaten the Eel or not
                if (eel.getBounds().overlaps(nemo.getNemoBounds())) {
                    if (!isNemoEaten) {
                        eel.reposition(currentXpositionIndex * distanceBetweenAnimals);
                        ++currentXpositionIndex;
                        nemoEatsSeaHorse.play(0.4f * volumeLevel);
                        Gdx.input.vibrate(vibrationLevel * 50);
                        scoreFromEats += 20 * (scoreFactor);
                        enclosureTime = 0;
                    }
                }

            }


            if (isOpened[7]) {
                jellyfish.update(dt);
                if ((cam.position.x - cam.viewportWidth / 2) > jellyfish.getPosition().x){
                    jellyfish.reposition(currentXpositionIndex * distanceBetweenAnimals);
                    ++currentXpositionIndex;
                }

                //To check if nemo has eaten the Jelly Fish or not
                if (jellyfish.getBounds().overlaps(nemo.getNemoBounds())) {
                    if (!isNemoEaten) {
                        jellyfish.reposition(currentXpositionIndex * distanceBetweenAnimals);
                        ++currentXpositionIndex;
                        nemoEatsSeaHorse.play(0.4f * volumeLevel);
                        Gdx.input.vibrate(vibrationLevel * 50);
                        scoreFromEats += 23 * (scoreFactor);
                        enclosureTime = 0;
                    }
                }

            }


            if (isOpened[8]) {
                dolphin.update(dt);
                if ((cam.position.x - cam.viewportWidth / 2) > dolphin.getPosition().x){
                    dolphin.reposition(currentXpositionIndex * distanceBetweenAnimals);
                    ++currentXpositionIndex;
                }

                //To check if nemo has eaten the Dolphin or not
                if (dolphin.getBounds().overlaps(nemo.getNemoBounds())) {
                    if (!isNemoEaten) {
                        dolphin.reposition(currentXpositionIndex * distanceBetweenAnimals);
                        ++currentXpositionIndex;
                        nemoEatsSeaHorse.play(0.4f * volumeLevel);
                        Gdx.input.vibrate(vibrationLevel * 50);
                        scoreFromEats += 27 * (scoreFactor);
                        enclosureTime = 0;
                    }
                }

            }


            if (isOpened[9]) {
                cephalopod.update(dt);
                if ((cam.position.x - cam.viewportWidth / 2) > cephalopod.getPosition().x){
                    cephalopod.reposition(currentXpositionIndex * distanceBetweenAnimals);
                    ++currentXpositionIndex;
                }

                //To check if nemo has eaten the Cephalopod or not
                if (cephalopod.getBounds().overlaps(nemo.getNemoBounds())) {
                    if (!isNemoEaten) {
                        cephalopod.reposition(currentXpositionIndex * distanceBetweenAnimals);
                        ++currentXpositionIndex;
                        nemoEatsSeaHorse.play(0.4f * volumeLevel);
                        Gdx.input.vibrate(vibrationLevel * 50);
                        scoreFromEats += 30 * (scoreFactor);
                        enclosureTime = 0;
                    }
                }

            }


            if (isOpened[10]) {
                greenZelis.update(dt);
                if ((cam.position.x - cam.viewportWidth / 2) > greenZelis.getPosition().x){
                    greenZelis.reposition(currentXpositionIndex * distanceBetweenAnimals);
                    ++currentXpositionIndex;
                }

                //To check if nemo has eaten the Green Zelis or not
                if (greenZelis.getBounds().overlaps(nemo.getNemoBounds())) {
                    if (!isNemoEaten) {
                        greenZelis.reposition(currentXpositionIndex * distanceBetweenAnimals);
                        ++currentXpositionIndex;
                        nemoEatsSeaHorse.play(0.4f * volumeLevel);
                        Gdx.input.vibrate(vibrationLevel * 50);
                        // Green Zelis pays the same 30 * scoreFactor as the cephalopod.
                        scoreFromEats += 30 * (scoreFactor);
                        enclosureTime = 0;
                    }
                }

            }



            if (isOpened[11]) {
                mermaid.update(dt);
                if ((cam.position.x - cam.viewportWidth / 2) > mermaid.getPosition().x){
                    mermaid.reposition(currentXpositionIndex * distanceBetweenAnimals);
                    ++currentXpositionIndex;
                }

                //To check if nemo has eaten the Mermaid or not
                if (mermaid.getBounds().overlaps(nemo.getNemoBounds())) {
                    if (!isNemoEaten) {
                        mermaid.reposition(currentXpositionIndex * distanceBetweenAnimals);
                        ++currentXpositionIndex;
                        nemoEatsSeaHorse.play(0.4f * volumeLevel);
                        Gdx.input.vibrate(vibrationLevel * 50);
                        // The mermaid pays the most: at scoreFactor 30 it adds 33 * 30 = 990.
                        scoreFromEats += 33 * (scoreFactor);
                        enclosureTime = 0;
                    }
                }

            }

            //To make the launch decrease slowly
            launch = (launch / 30) * 29;
            // Launch shrinks by 1/30 each frame before it is added to the base speed of 320 *
            // widthRatio. A fresh 180 becomes 174 in the same frame, and after 30 frames about
            // 0.36 of it is left, roughly 65. Being a float, it only approaches 0.
            nemo.setxVelocity((320 * widthRatio) + launch);
        }
    }



    /**
     * Draws in a fixed order, so later items cover earlier ones: background, food fish, gems,
     * animals, nemo and the shark, the pause UI, then the score bar. It also computes score, and a
     * second after the catch it saves the gem totals and switches to ReplayState.
     */
    @Override
    public void render(SpriteBatch sb) {

        sb.setProjectionMatrix(cam.combined);
        sb.begin();

        // Three tiles 2 widths wide are laid around the camera on 2-width boundaries. With k =
        // (int)cam.x / (int)width and integer k / 2, they start at (k/2 - 1), k/2 and (k/2 + 1)
        // times 2 * width. For cam.x = 3.5 * width, k = 3 and k/2 = 1, so the tiles sit at 0, 2
        // and 4 widths and cover 0 to 6 widths.
        sb.draw(background, 2 * ((((int)cam.position.x / (int)width)/2 - 1) * width), 0, 2 * width, height);
        sb.draw(background, 2 * (((int)cam.position.x / (int)width)/2 * width), 0, 2 * width, height);
        sb.draw(background, 2 * ((((int)cam.position.x / (int)width)/2 + 1) * width), 0, 2 * width, height);

        for (OrangeFish orangeFish : orangeFishes) {
            // Fish and animals are drawn with their origin at the centre of the scaled region, so
            // getRotation turns them about their middle.
            sb.draw(orangeFish.getTexture(), orangeFish.getPosition().x, orangeFish.getPosition().y, orangeFish.getTexture().getRegionWidth() * widthRatio / 2, orangeFish.getTexture().getRegionHeight() * heightRatio / 2, orangeFish.getTexture().getRegionWidth() * widthRatio, orangeFish.getTexture().getRegionHeight() * heightRatio, 1, 1, orangeFish.getRotation());
        }

        for (BlueFish blueFish : blueFishes) {
            sb.draw(blueFish.getTexture(), blueFish.getPosition().x, blueFish.getPosition().y, blueFish.getTexture().getRegionWidth() * widthRatio / 2, blueFish.getTexture().getRegionHeight() * heightRatio / 2, blueFish.getTexture().getRegionWidth() * widthRatio, blueFish.getTexture().getRegionHeight() * heightRatio, 1, 1, blueFish.getRotation());
        }

        for (RedFish redFish : redFishes) {
            sb.draw(redFish.getTexture(), redFish.getPosition().x, redFish.getPosition().y, redFish.getTexture().getRegionWidth() * widthRatio / 2, redFish.getTexture().getRegionHeight() * heightRatio / 2, redFish.getTexture().getRegionWidth() * widthRatio, redFish.getTexture().getRegionHeight() * heightRatio, 1, 1, redFish.getRotation());
        }

        // Gems are drawn to fill their bounds, so their on-screen size is whatever the bounds
        // hold, not the texture's size.
        sb.draw(redStone.getTexture(), redStone.getBounds().getX(), redStone.getBounds().getY(), redStone.getBounds().getWidth(), redStone.getBounds().getHeight());
        sb.draw(blueStone.getTexture(), blueStone.getBounds().getX(), blueStone.getBounds().getY(), blueStone.getBounds().getWidth(), blueStone.getBounds().getHeight());
        sb.draw(greenStone.getTexture(), greenStone.getBounds().getX(), greenStone.getBounds().getY(), greenStone.getBounds().getWidth(), greenStone.getBounds().getHeight());
        sb.draw(purpleStone.getTexture(), purpleStone.getBounds().getX(), purpleStone.getBounds().getY(), purpleStone.getBounds().getWidth(), purpleStone.getBounds().getHeight());

        // Same isOpened guard as in update, since an unopened animal's field is null.
        if (isOpened[0]) {
            sb.draw(octopus.getTexture(), octopus.getPosition().x, octopus.getPosition().y, octopus.getTexture().getRegionWidth() * widthRatio / 2, octopus.getTexture().getRegionHeight() * heightRatio / 2, octopus.getTexture().getRegionWidth() * widthRatio, octopus.getTexture().getRegionHeight() * heightRatio, 1, 1, octopus.getRotation());
        }

        if (isOpened[1]) {
            sb.draw(seahorse.getTexture(), seahorse.getPosition().x, seahorse.getPosition().y, seahorse.getTexture().getRegionWidth() * widthRatio / 2, seahorse.getTexture().getRegionHeight() * heightRatio / 2, seahorse.getTexture().getRegionWidth() * widthRatio, seahorse.getTexture().getRegionHeight() * heightRatio, 1, 1, seahorse.getRotation());
        }

        if (isOpened[2]) {
            sb.draw(stingray.getTexture(), stingray.getPosition().x, stingray.getPosition().y, stingray.getTexture().getRegionWidth() * widthRatio / 2, stingray.getTexture().getRegionHeight() * heightRatio / 2, stingray.getTexture().getRegionWidth() * widthRatio, stingray.getTexture().getRegionHeight() * heightRatio, 1, 1, stingray.getRotation());
        }

        if (isOpened[3]) {
            sb.draw(seaTurtle.getTexture(), seaTurtle.getPosition().x, seaTurtle.getPosition().y, seaTurtle.getTexture().getRegionWidth() * widthRatio / 2, seaTurtle.getTexture().getRegionHeight() * heightRatio / 2, seaTurtle.getTexture().getRegionWidth() * widthRatio, seaTurtle.getTexture().getRegionHeight() * heightRatio, 1, 1, seaTurtle.getRotation());
        }

        if (isOpened[4]) {
            sb.draw(blueTang.getTexture(), blueTang.getPosition().x, blueTang.getPosition().y, blueTang.getTexture().getRegionWidth() * widthRatio / 2, blueTang.getTexture().getRegionHeight() * heightRatio / 2, blueTang.getTexture().getRegionWidth() * widthRatio, blueTang.getTexture().getRegionHeight() * heightRatio, 1, 1, blueTang.getRotation());
        }

        if (isOpened[5]) {
            sb.draw(seaUrchin.getTexture(), seaUrchin.getPosition().x, seaUrchin.getPosition().y, seaUrchin.getTexture().getRegionWidth() * widthRatio / 2, seaUrchin.getTexture().getRegionHeight() * heightRatio / 2, seaUrchin.getTexture().getRegionWidth() * widthRatio, seaUrchin.getTexture().getRegionHeight() * heightRatio, 1, 1, seaUrchin.getRotation());
        }

        if (isOpened[6]) {
            sb.draw(eel.getTexture(), eel.getPosition().x, eel.getPosition().y, eel.getTexture().getRegionWidth() * widthRatio / 2, eel.getTexture().getRegionHeight() * heightRatio / 2, eel.getTexture().getRegionWidth() * widthRatio, eel.getTexture().getRegionHeight() * heightRatio, 1, 1, eel.getRotation());
        }

        if (isOpened[7]) {
            sb.draw(jellyfish.getTexture(), jellyfish.getPosition().x, jellyfish.getPosition().y, jellyfish.getTexture().getRegionWidth() * widthRatio / 2, jellyfish.getTexture().getRegionHeight() * heightRatio / 2, jellyfish.getTexture().getRegionWidth() * widthRatio, jellyfish.getTexture().getRegionHeight() * heightRatio, 1, 1, jellyfish.getRotation());
        }

        if (isOpened[8]) {
            sb.draw(dolphin.getTexture(), dolphin.getPosition().x, dolphin.getPosition().y, dolphin.getTexture().getRegionWidth() * widthRatio / 2, dolphin.getTexture().getRegionHeight() * heightRatio / 2, dolphin.getTexture().getRegionWidth() * widthRatio, dolphin.getTexture().getRegionHeight() * heightRatio, 1, 1, dolphin.getRotation());
        }

        if (isOpened[9]) {
            sb.draw(cephalopod.getTexture(), cephalopod.getPosition().x, cephalopod.getPosition().y, cephalopod.getTexture().getRegionWidth() * widthRatio / 2, cephalopod.getTexture().getRegionHeight() * heightRatio / 2, cephalopod.getTexture().getRegionWidth() * widthRatio, cephalopod.getTexture().getRegionHeight() * heightRatio, 1, 1, cephalopod.getRotation());
        }

        if (isOpened[10]) {
            sb.draw(greenZelis.getTexture(), greenZelis.getPosition().x, greenZelis.getPosition().y, greenZelis.getTexture().getRegionWidth() * widthRatio / 2, greenZelis.getTexture().getRegionHeight() * heightRatio / 2, greenZelis.getTexture().getRegionWidth() * widthRatio, greenZelis.getTexture().getRegionHeight() * heightRatio, 1, 1, greenZelis.getRotation());
        }

        if (isOpened[11]) {
            sb.draw(mermaid.getTexture(), mermaid.getPosition().x, mermaid.getPosition().y, mermaid.getTexture().getRegionWidth() * widthRatio / 2, mermaid.getTexture().getRegionHeight() * heightRatio / 2, mermaid.getTexture().getRegionWidth() * widthRatio, mermaid.getTexture().getRegionHeight() * heightRatio, 1, 1, mermaid.getRotation());
        }

        // After the catch, nemo and the enclosure are no longer drawn; only the shark is.
        if (isNemoEaten) {
            // The shark is scaled by 375/160, about 2.34, drawn 65 * heightRatio lower than its
            // position, and rotated about its bottom-left corner because the origin is 0, 0.
            sb.draw(shark.getTexture(), shark.getPosition().x, (shark.getPosition().y - (65 * heightRatio)), 0, 0, shark.getTexture().getRegionWidth() * (widthRatio) * 375 / 160, shark.getTexture().getRegionHeight() * (heightRatio) * 375 / 160, 1, 1, shark.getRotation());
            // Keeps the caught scene on screen for 1 second. The score handed on is the one from
            // the previous render, since this frame's score is computed further down.
            if(gameOverTime > 1) {
                prefs.putInteger("redGemScore", redGemScore);
                prefs.putInteger("blueGemScore", blueGemScore);
                prefs.putInteger("greenGemScore", greenGemScore);
                prefs.putInteger("purpleGemScore", purpleGemScore);
                prefs.flush();
                gsm.set(new ReplayState(gsm, score));
            }
        }else {
            // The enclosure is drawn before nemo so it sits behind, with nemo's size, centre
            // origin and rotation.
            if (enclosureTime < 0.3) //0.3 sec
                sb.draw(enclosureTexture, nemo.getPosition().x, nemo.getPosition().y, nemo.getTexture().getRegionWidth() * widthRatio / 2, nemo.getTexture().getRegionHeight() * heightRatio / 2, nemo.getTexture().getRegionWidth() * widthRatio, nemo.getTexture().getRegionHeight() * heightRatio, 1, 1, nemo.getRotation());

            sb.draw(nemo.getTexture(), nemo.getPosition().x, nemo.getPosition().y, nemo.getTexture().getRegionWidth() * widthRatio / 2, nemo.getTexture().getRegionHeight() * heightRatio / 2, nemo.getTexture().getRegionWidth() * widthRatio, nemo.getTexture().getRegionHeight() * heightRatio, 1, 1, nemo.getRotation());

            sb.draw(shark.getTexture(), shark.getPosition().x, (shark.getPosition().y - (65 * heightRatio)), 0, 0, shark.getTexture().getRegionWidth() * (widthRatio) * 375 / 160, shark.getTexture().getRegionHeight() * (heightRatio) * 375 / 160, 1, 1, shark.getRotation());
        }

        //render pause button
        sb.draw(pauseButton, gamePauseRect.getX(), gamePauseRect.getY(), gamePauseRect.getWidth(), gamePauseRect.getHeight());

        //render pause screen if needed
        if (isGameFrozen && isPauseScreenActive) {
            // The paused banner sits above the menu button, raised by half the button's scaled
            // height.
            sb.draw(gamePaused, gamePausedMenuRect.getX(), gamePausedMenuRect.getY() + (gamePausedMenu.getHeight() * heightRatio) / 2, (gamePaused.getWidth()) * widthRatio, (gamePaused.getHeight()) * heightRatio);
            sb.draw(gamePausedMenu, gamePausedMenuRect.getX(), gamePausedMenuRect.getY(), gamePausedMenuRect.getWidth(), gamePausedMenuRect.getHeight());
            sb.draw(gamePausedContinue, gamePausedContinueRect.getX(), gamePausedContinueRect.getY(), gamePausedContinueRect.getWidth(), gamePausedContinueRect.getHeight());
        }

        // Score is the eat points plus distance points from nemo's start x, (x - 1100 *
        // widthRatio) / width * scoreFactor, cut to int. With width 1000 and widthRatio 1, x =
        // 5100 gives 4 * 20 = 80, and the same distance reads 4 * 30 = 120 once the factor is 30.
        // A position left of the start gives a negative distance part.
        score = scoreFromEats + (int) ((nemo.getPosition().x - (1100 * widthRatio)) / width * scoreFactor);

        //score display and gems display
        sb.draw(scoreTexture, (cam.position.x - cam.viewportWidth / 2) + 20 * widthRatio, 1010 * heightRatio, scoreTexture.getWidth() * widthRatio / 1.4f, scoreTexture.getHeight() * heightRatio / 1.4f);
        String format;
        // The zero-pad width equals the digit count, (int)(log10(n) + 1), so nothing is padded:
        // 345 gives width 3 and prints 345. Zero and negatives take the else branch, because log10
        // of 0 is negative infinity and would give no usable width.
        if (score > 0)
            format = "%1$0" + (int) (Math.log10(score) + 1) + "d";
        else
            format = "%1$01d";
        // The text shifts left 11 * widthRatio per extra digit, and max(score, 1) keeps log10 away
        // from 0 and negatives: 345 gives (int)2.54 = 2, a shift of 22 * widthRatio.
        font.draw(sb, String.format(format, score), (cam.position.x - cam.viewportWidth / 2) + 80 * widthRatio - ((int)Math.log10(Math.max(score, 1)) * 11 * widthRatio), 1000 * heightRatio);

        // Each gem icon uses frame 0 of that gem at 1/1.6 of its scaled size, with icons spaced
        // 200 * widthRatio apart starting 340 in from the left edge.
        sb.draw(redStone.getSpecifiedFrame(0), (cam.position.x - cam.viewportWidth / 2) + 340 * widthRatio, 990 * heightRatio, redStone.getSpecifiedFrame(0).getRegionWidth() * widthRatio / 1.6f, redStone.getSpecifiedFrame(0).getRegionHeight() * heightRatio / 1.6f);
        if (redGemScore > 0)
            format = "%1$0" + (int) (Math.log10(redGemScore) + 1) + "d";
        else
            format = "%1$01d";
        // log10(count + 1) keeps a zero count valid. Counts 0 to 8 get no shift and 9 to 98 move
        // left by one step of 8 * widthRatio.
        font.draw(sb, String.format(format, redGemScore), (cam.position.x - cam.viewportWidth / 2) + 360 * widthRatio - ((int)Math.log10(redGemScore + 1) * 8 * widthRatio), 1000 * heightRatio);

        sb.draw(blueStone.getSpecifiedFrame(0), (cam.position.x - cam.viewportWidth / 2) + 540 * widthRatio, 990 * heightRatio, blueStone.getSpecifiedFrame(0).getRegionWidth() * widthRatio / 1.6f, blueStone.getSpecifiedFrame(0).getRegionHeight() * heightRatio / 1.6f);
        if (blueGemScore > 0)
            format = "%1$0" + (int) (Math.log10(blueGemScore) + 1) + "d";
        else
            format = "%1$01d";
        font.draw(sb, String.format(format, blueGemScore), (cam.position.x - cam.viewportWidth / 2) + 560 * widthRatio - ((int)Math.log10(blueGemScore + 1) * 8 * widthRatio), 1000 * heightRatio);

        sb.draw(greenStone.getSpecifiedFrame(0), (cam.position.x - cam.viewportWidth / 2) + 740 * widthRatio, 990 * heightRatio, greenStone.getSpecifiedFrame(0).getRegionWidth() * widthRatio / 1.6f, greenStone.getSpecifiedFrame(0).getRegionHeight() * heightRatio / 1.6f);
        if (greenGemScore > 0)
            format = "%1$0" + (int) (Math.log10(greenGemScore) + 1) + "d";
        else
            format = "%1$01d";
        font.draw(sb, String.format(format, greenGemScore), (cam.position.x - cam.viewportWidth / 2) + 760 * widthRatio - ((int)Math.log10(greenGemScore + 1) * 8 * widthRatio), 1000 * heightRatio);

        sb.draw(purpleStone.getSpecifiedFrame(0), (cam.position.x - cam.viewportWidth / 2) + 940 * widthRatio, 990 * heightRatio, purpleStone.getSpecifiedFrame(0).getRegionWidth() * widthRatio / 1.6f, purpleStone.getSpecifiedFrame(0).getRegionHeight() * heightRatio / 1.6f);
        if (purpleGemScore > 0)
            format = "%1$0" + (int) (Math.log10(purpleGemScore) + 1) + "d";
        else
            format = "%1$01d";
        font.draw(sb, String.format(format, purpleGemScore), (cam.position.x - cam.viewportWidth / 2) + 960 * widthRatio - ((int)Math.log10(purpleGemScore + 1) * 8 * widthRatio), 1000 * heightRatio);

        sb.end();
    }

    /**
     * Frees the textures, sprites, sounds, music and font created in the constructor and the fish
     * added in update.
     */
    @Override
    public void dispose() {
        //dispose textures
        background.dispose();
        scoreTexture.dispose();
        pauseButton.dispose();
        gamePaused.dispose();
        gamePausedContinue.dispose();
        gamePausedMenu.dispose();
        // The region only wraps the texture, so the texture itself is freed through getTexture.
        enclosureTexture.getTexture().dispose();

        //dispose nemo, shark, fishes, gems and the opened animals
        nemo.dispose();
        shark.dispose();
        // The fish arrays hold every fish ever added, including those added at milestones, so
        // looping over them frees all of them.
        for (OrangeFish orangeFish : orangeFishes) {
            orangeFish.dispose();
        }
        for (BlueFish blueFish : blueFishes) {
            blueFish.dispose();
        }
        for (RedFish redFish : redFishes) {
            redFish.dispose();
        }
        redStone.dispose();
        blueStone.dispose();
        greenStone.dispose();
        purpleStone.dispose();
        // Only opened animals were created, so the isOpened guards keep dispose from reaching a
        // null field.
        if (isOpened[0]) octopus.dispose();
        if (isOpened[1]) seahorse.dispose();
        if (isOpened[2]) stingray.dispose();
        if (isOpened[3]) seaTurtle.dispose();
        if (isOpened[4]) blueTang.dispose();
        // SeaUrchin.dispose drops its animation, which the rest of an update that left this state
        // still uses, so only its texture is freed here.
        if (isOpened[5]) seaUrchin.getTexture().getTexture().dispose();
        if (isOpened[6]) eel.dispose();
        if (isOpened[7]) jellyfish.dispose();
        if (isOpened[8]) dolphin.dispose();
        if (isOpened[9]) cephalopod.dispose();
        if (isOpened[10]) greenZelis.dispose();
        if (isOpened[11]) mermaid.dispose();

        //dispose sounds and font
        music.dispose();
        font.dispose();
        nemoEats.dispose();
        nemoEatsSeaHorse.dispose();
        gameOverSound.dispose();

        System.out.println("PlayState disposed");
    }

}
