/*
 * Shows a horizontally scrolling aquarium of twelve animal windows, where a locked animal is
 * unlocked by spending two kinds of gems, plus an overlay for buying more gems. The constructor
 * fills the parallel per-animal arrays and reads saved unlock flags and gem counts from the
 * SharkGame preferences. It then builds hit rectangles and installs an anonymous InputProcessor
 * that handles all interaction, so handleInput stays empty. The touch handlers change shared
 * fields (pressed flags, isOpened, gem counts, camera position, isBuyGemsScreenActive) that render
 * reads each frame, while update only advances animations. Unlocks and gem counts are written back
 * on each purchase and on leaving for MenuState, and billingUpdate reads the counts again.
 */
package com.tordaren.sharkchasingsurvival.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.tordaren.sharkchasingsurvival.sprites.Animation;

public class AquariumState extends State{
    /**
     * Set on touchDown over an arrow and cleared on every touchUp outside the overlay. Render uses
     * it to pick the pressed arrow texture, and touchUp scrolls only when the press began on that
     * same arrow.
     */
    private boolean isRightArrowPressed = false;
    private boolean isLeftArrowPressed = false;
    /**
     * While true, render draws only the buy-gems overlay and touches reach only the buy and
     * not-now buttons. The chest button sets it; not-now, the back key or billingUpdate clear it.
     */
    private boolean isBuyGemsScreenActive = false;
    /**
     * Sizes every per-animal array below. Index i of animalNames, animations, gem types, prices,
     * isOpened, isOpenPressed and windows must all describe the same animal, so add or remove
     * entries in all of them together.
     */
    private int noOfAnimals = 12;
    private String[] animalNames = new String[noOfAnimals];
    private Array<Animation> animations = new Array<Animation>();
    private boolean[] isOpened = new boolean[noOfAnimals];
    /**
     * Gem type codes per animal: 1 red, 2 blue, 3 green, 4 purple, as mapped by getGemFrame,
     * getAvailableGemAmount and setAvailableGemAfterShop.
     */
    private int[] firstGemTypes = new int[noOfAnimals];
    private int[] secondGemTypes = new int[noOfAnimals];
    /**
     * Costs matching the gem types above by index; both must be affordable before either one is
     * deducted.
     */
    private int[] firstGemPrices = new int[noOfAnimals];
    private int[] secondGemPrices = new int[noOfAnimals];
    /**
     * Records which window a touch began on, so touchUp buys only when press and release hit the
     * same window; render also uses it to show the pressed closed-window texture.
     */
    private boolean[] isOpenPressed = new boolean[noOfAnimals];
    /**
     * Hit boxes in world coordinates, one per animal, placed left to right; they never move, and
     * the camera scrolls over them instead.
     */
    private Array<Rectangle> windows = new Array<Rectangle>();
    Preferences prefs;
    /**
     * Multiplied into every sound volume and vibration time, so 0 mutes sounds and gives a 0 ms
     * vibration; both default to 1 when nothing is saved.
     */
    private int volumeLevel;
    private int vibrationLevel;
    /**
     * Live gem balances, loaded from preferences and written back after every purchase;
     * billingUpdate reloads them.
     */
    private int redGemScore;
    private int blueGemScore;
    private int greenGemScore;
    private int purpleGemScore;
    private Animation redGemAnimation;
    private Animation blueGemAnimation;
    private Animation greenGemAnimation;
    private Animation purpleGemAnimation;


    private Texture background;
    private Texture window;
    private Texture window_closed;
    private Texture window_closed_pressed;
    private Texture closedBack;
    private Texture openedBack;
    private Texture rightArrow;
    private Texture leftArrow;
    private Texture rightArrowPressed;
    private Texture leftArrowPressed;
    private Texture availableGemsBack;
    private Texture homeButton;
    private Texture chestOfGems;
    private Texture buyGemsBackground;
    private Texture buy;
    private Texture notNow;

    /**
     * Arrow rectangles are in world coordinates and shift by one screen width with each scroll.
     * Home, chest, buy and not-now stay in screen coordinates and get the camera offset only when
     * drawn.
     */
    private Rectangle rightArrowRect;
    private Rectangle leftArrowRect;
    private Rectangle homeButtonRect;
    private Rectangle chestOfGemsRect;
    private Rectangle buyRect;
    private Rectangle notNowRect;

    private BitmapFont font;
    private Sound buttonClicked;
    private Sound arrowButtonSound;
    private Sound opened;
    private Sound notEnough;

    /**
     * Builds all per-animal data and assets, then installs the input processor, which keeps gsm to
     * switch to MenuState or to request a chest purchase.
     */
    public AquariumState(final GameStateManager gsm) {
        super(gsm);

        // Each block fills index i of every parallel array. The order sets the window order on
        // screen, and the animal name doubles as the preference key for its unlock flag, so
        // renaming an animal loses its saved unlock.
        animalNames[0] = "Octopus";
        animations.add(new Animation(new TextureRegion(new Texture("Octopus.png")), 4, 0.8f));
        firstGemTypes[0] = 1;
        secondGemTypes[0] = 4;
        firstGemPrices[0] = 40;
        secondGemPrices[0] = 10;

        animalNames[1] = "Seahorse";
        animations.add(new Animation(new TextureRegion(new Texture("Seahorse.png")), 4, 0.8f));
        firstGemTypes[1] = 2;
        secondGemTypes[1] = 3;
        firstGemPrices[1] = 30;
        secondGemPrices[1] = 20;

        animalNames[2] = "Stingray";
        animations.add(new Animation(new TextureRegion(new Texture("Stingray.png")), 4, 0.8f));
        firstGemTypes[2] = 1;
        secondGemTypes[2] = 3;
        firstGemPrices[2] = 65;
        secondGemPrices[2] = 30;

        animalNames[3] = "Sea Turtle";
        animations.add(new Animation(new TextureRegion(new Texture("Sea Turtle.png")), 4, 0.8f));
        firstGemTypes[3] = 2;
        secondGemTypes[3] = 4;
        firstGemPrices[3] = 45;
        secondGemPrices[3] = 20;

        animalNames[4] = "Blue Tang";
        animations.add(new Animation(new TextureRegion(new Texture("Blue Tang.png")), 4, 0.8f));
        firstGemTypes[4] = 1;
        secondGemTypes[4] = 2;
        firstGemPrices[4] = 80;
        secondGemPrices[4] = 50;

        animalNames[5] = "Sea Urchin";
        animations.add(new Animation(new TextureRegion(new Texture("Sea Urchin.png")), 4, 0.8f));
        firstGemTypes[5] = 3;
        secondGemTypes[5] = 4;
        firstGemPrices[5] = 45;
        secondGemPrices[5] = 30;

        animalNames[6] = "Eel";
        animations.add(new Animation(new TextureRegion(new Texture("Eel.png")), 4, 0.8f));
        firstGemTypes[6] = 2;
        secondGemTypes[6] = 4;
        firstGemPrices[6] = 80;
        secondGemPrices[6] = 45;

        animalNames[7] = "Jellyfish";
        animations.add(new Animation(new TextureRegion(new Texture("Jellyfish.png")), 5, 1));
        firstGemTypes[7] = 1;
        secondGemTypes[7] = 3;
        firstGemPrices[7] = 95;
        secondGemPrices[7] = 60;

        animalNames[8] = "Dolphin";
        animations.add(new Animation(new TextureRegion(new Texture("Dolphin.png")), 4, 1));
        firstGemTypes[8] = 3;
        secondGemTypes[8] = 4;
        firstGemPrices[8] = 70;
        secondGemPrices[8] = 50;

        animalNames[9] = "Cephalopod";
        animations.add(new Animation(new TextureRegion(new Texture("Cephalopod.png")), 3, 0.6f));
        firstGemTypes[9] = 2;
        secondGemTypes[9] = 4;
        firstGemPrices[9] = 80;
        secondGemPrices[9] = 60;

        animalNames[10] = "Green Zelis";
        animations.add(new Animation(new TextureRegion(new Texture("Green Zelis.png")), 4, 0.6f));
        firstGemTypes[10] = 1;
        secondGemTypes[10] = 3;
        firstGemPrices[10] = 90;
        secondGemPrices[10] = 80;

        animalNames[11] = "Mermaid";
        animations.add(new Animation(new TextureRegion(new Texture("Mermaid.png")), 4, 0.8f));
        firstGemTypes[11] = 3;
        secondGemTypes[11] = 4;
        firstGemPrices[11] = 95;
        secondGemPrices[11] = 95;

        // Volume and vibration are only read here; this state never writes them.
        prefs = Gdx.app.getPreferences("SharkGame");
        volumeLevel = prefs.getInteger("volumeLevel", 1);
        vibrationLevel = prefs.getInteger("vibrationLevel", 1);

        redGemScore = prefs.getInteger("redGemScore", 0);
        blueGemScore = prefs.getInteger("blueGemScore", 0);
        greenGemScore = prefs.getInteger("greenGemScore", 0);
        purpleGemScore = prefs.getInteger("purpleGemScore", 0);

        // An animal with no saved flag starts locked.
        for(int i = 0; i < animalNames.length; i++){
            isOpened[i] = prefs.getBoolean(animalNames[i], false);
        }
        for (int i = 0; i < animalNames.length; i++ ){
            // Windows step by 480 design units, 380 wide: window 0 starts at 50, window 3 at 1490
            // and window 4 at 1970. Each group of four therefore shares one 1920-unit stretch.
            windows.add(new Rectangle(((50 + (480 * i))) * widthRatio, 300 * heightRatio, 380 * widthRatio, 380 * heightRatio));
        }
        for (int i = 0; i < animalNames.length; i++){
            isOpenPressed[i] = false;
        }

        redGemAnimation = new Animation(new TextureRegion(new Texture("redgem_animation.png")), 4, 0.8f);
        blueGemAnimation = new Animation(new TextureRegion(new Texture("bluegem_animation.png")), 4, 0.8f);
        greenGemAnimation = new Animation(new TextureRegion(new Texture("greengem_animation.png")), 4, 0.8f);
        purpleGemAnimation = new Animation(new TextureRegion(new Texture("purplegem_animation.png")), 4, 0.8f);

        background = new Texture("aquarium_state_background.png");
        window = new Texture("window.png");
        window_closed = new Texture("window_closed.png");
        window_closed_pressed = new Texture("window_closed_pressed.png");
        closedBack = new Texture("closed_back.png");
        openedBack = new Texture("opened_back.png");
        rightArrow = new Texture("aquarium_arrow_right.png");
        leftArrow = new Texture("aquarium_arrow_left.png");
        rightArrowPressed = new Texture("aquarium_arrow_right_pressed.png");
        leftArrowPressed = new Texture("aquarium_arrow_left_pressed.png");
        availableGemsBack = new Texture("available_gems_back.png");
        homeButton = new Texture("home_button.png");
        chestOfGems = new Texture("chest_of_gems.png");
        buyGemsBackground = new Texture("buy_gems_background.png");
        buy = new Texture("buy.png");
        notNow = new Texture("not_now.png");

        // The arrows start inside the first screen; touchUp moves them along with the camera.
        rightArrowRect = new Rectangle(1600 * widthRatio, 50 * heightRatio, rightArrow.getWidth() * widthRatio, rightArrow.getHeight() * heightRatio);
        leftArrowRect = new Rectangle(100 * widthRatio, 50 * heightRatio, leftArrow.getWidth() * widthRatio, leftArrow.getHeight() * heightRatio);
        // Anchored to the top edge: y is the screen height minus 110 scaled units.
        homeButtonRect = new Rectangle(20 * widthRatio, height - 110 * heightRatio, homeButton.getWidth() * widthRatio, homeButton.getHeight() * heightRatio);
        chestOfGemsRect = new Rectangle(320 * widthRatio, 880 * heightRatio, chestOfGems.getWidth() * widthRatio, chestOfGems.getHeight() * heightRatio);
        buyRect = new Rectangle(665 * widthRatio, 250 * heightRatio, buy.getWidth() * widthRatio, buy.getHeight() * heightRatio);
        notNowRect = new Rectangle(1065 * widthRatio, 250 * heightRatio, notNow.getWidth() * widthRatio, notNow.getHeight() * heightRatio);


        font = new BitmapFont(Gdx.files.internal("ourFont3.fnt"));
        // Base text scale. Render switches to 1.7 for animal names and must restore 2 afterwards.
        font.getData().setScale(2 * widthRatio);
        // Linear filtering keeps the scaled glyphs smooth rather than blocky.
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        buttonClicked = Gdx.audio.newSound(Gdx.files.internal("button_click.wav"));
        arrowButtonSound = Gdx.audio.newSound(Gdx.files.internal("arrows.mp3"));
        opened = Gdx.audio.newSound(Gdx.files.internal("opened.mp3"));
        notEnough = Gdx.audio.newSound(Gdx.files.internal("not enough.wav"));

        // Lets the Android back key reach keyDown instead of being handled by the system.
        Gdx.input.setCatchBackKey(true);

        Gdx.input.setInputProcessor(new InputProcessor() {
            @Override
            public boolean keyDown(int keycode) {
                // Back first closes the overlay. Only when the overlay is hidden does it save
                // unlocks and gem counts, flush, and replace this state with MenuState.
                if(keycode == Input.Keys.BACK){
                    buttonClicked.play(1 * volumeLevel);
                    Gdx.input.vibrate(vibrationLevel * 50);
                    if(isBuyGemsScreenActive){
                        isBuyGemsScreenActive = false;
                    }
                    else {
                        for (int i = 0; i < animalNames.length; i++) {
                            prefs.putBoolean(animalNames[i], isOpened[i]);
                        }
                        prefs.putInteger("redGemScore", redGemScore);
                        prefs.putInteger("blueGemScore", blueGemScore);
                        prefs.putInteger("greenGemScore", greenGemScore);
                        prefs.putInteger("purpleGemScore", purpleGemScore);
                        prefs.flush();
                        gsm.set(new MenuState(gsm));
                    }
                }
                // Every handler returns false, so events are never reported as consumed.
                return false;
            }

            @Override
            public boolean keyUp(int keycode) {
                return false;
            }

            @Override
            public boolean keyTyped(char character) {
                return false;
            }

            @Override
            public boolean touchDown(int screenX, int screenY, int pointer, int button) {
                // Only records presses here; actions that need a full tap run in touchUp, except
                // the home button, which leaves at once.
                if(!isBuyGemsScreenActive) {
                    // Converts the touch to world coordinates by adding the view's left edge,
                    // cam.position.x - width/2, to x, and flips y because touch y grows downward.
                    // Example: with the camera centred at 1.5*width, screenX 100 maps to world x
                    // width + 100.
                    if (rightArrowRect.contains(screenX + cam.position.x - width / 2, Gdx.graphics.getHeight() - screenY)) {
                        isRightArrowPressed = true;
                    }
                    if (leftArrowRect.contains(screenX + cam.position.x - width / 2, Gdx.graphics.getHeight() - screenY)) {
                        isLeftArrowPressed = true;
                    }
                    // The home button is tested in raw screen coordinates because it stays fixed
                    // on screen whatever the camera position.
                    if (homeButtonRect.contains(screenX, Gdx.graphics.getHeight() - screenY)) {
                        buttonClicked.play(1 * volumeLevel);
                        for (int i = 0; i < animalNames.length; i++) {
                            prefs.putBoolean(animalNames[i], isOpened[i]);
                        }
                        prefs.putInteger("redGemScore", redGemScore);
                        prefs.putInteger("blueGemScore", blueGemScore);
                        prefs.putInteger("greenGemScore", greenGemScore);
                        prefs.putInteger("purpleGemScore", purpleGemScore);
                        prefs.flush();
                        Gdx.input.vibrate(vibrationLevel * 50);
                        gsm.set(new MenuState(gsm));
                    }
                    // Marks the window under the finger; a release anywhere else cancels it in
                    // touchUp.
                    for (int i = 0; i < animalNames.length; i++) {
                        if (windows.get(i).contains(screenX + cam.position.x - width / 2, Gdx.graphics.getHeight() - screenY)) {
                            isOpenPressed[i] = true;
                        }
                    }
                }
                return false;
            }

            @Override
            public boolean touchUp(int screenX, int screenY, int pointer, int button) {
                if (!isBuyGemsScreenActive) {
                    for (int i = 0; i < animalNames.length; i++) {
                        // Buys only when the release lands on the window that was pressed and that
                        // animal is still locked; opened windows ignore taps.
                        if (windows.get(i).contains(screenX + cam.position.x - width / 2, Gdx.graphics.getHeight() - screenY) && isOpenPressed[i] && !isOpened[i]) {
                            Gdx.input.vibrate(vibrationLevel * 50);
                            // Both costs are checked before anything is taken. Example: the
                            // Octopus costs 40 red and 10 purple. With 50 red and 5 purple nothing
                            // changes and the not-enough sound plays; with 50 red and 12 purple
                            // the balances become 10 and 2.
                            if (getAvailableGemAmount(firstGemTypes[i]) >= firstGemPrices[i] && getAvailableGemAmount(secondGemTypes[i]) >= secondGemPrices[i]) {
                                setAvailableGemAfterShop(firstGemTypes[i], firstGemPrices[i]);
                                setAvailableGemAfterShop(secondGemTypes[i], secondGemPrices[i]);
                                isOpened[i] = true;
                                // The unlock flag is saved and flushed at once, apart from the
                                // save done on leaving.
                                prefs.putBoolean(animalNames[i], isOpened[i]);
                                prefs.flush();
                                opened.play(volumeLevel * 1);
                            } else {
                                notEnough.play(volumeLevel * 1);
                            }
                        }
                        // Cleared for every window on every release, so a press never carries over
                        // to a later touch.
                        isOpenPressed[i] = false;
                    }
                    // Scrolls right by one screen width only while the camera x is below twice the
                    // width, and shifts both arrows by the same amount so they keep their place on
                    // screen. Example: from a centre of 1.5*width one press reaches 2.5*width,
                    // after which this check fails and render hides the right arrow.
                    if (rightArrowRect.contains(screenX + cam.position.x - width / 2, Gdx.graphics.getHeight() - screenY) && isRightArrowPressed && cam.position.x < width * 2) {
                        arrowButtonSound.play(volumeLevel * 1);
                        cam.position.x += width;
                        cam.update();
                        rightArrowRect.setPosition(rightArrowRect.getX() + width, rightArrowRect.getY());
                        leftArrowRect.setPosition(leftArrowRect.getX() + width, leftArrowRect.getY());
                    }
                    System.out.println(screenX + cam.position.x - width / 2);
                    System.out.println(leftArrowRect.getX());
                    // Mirror of the right scroll, allowed only while the camera x is above one
                    // width, the same condition render uses to show the left arrow.
                    if (leftArrowRect.contains(screenX + cam.position.x - width / 2, Gdx.graphics.getHeight() - screenY) && isLeftArrowPressed && cam.position.x > width) {
                        arrowButtonSound.play(volumeLevel * 1);
                        cam.position.x -= width;
                        cam.update();
                        rightArrowRect.setPosition(rightArrowRect.getX() - width, rightArrowRect.getY());
                        leftArrowRect.setPosition(leftArrowRect.getX() - width, leftArrowRect.getY());
                    }
                    // Opens the buy-gems overlay; like the home button, it is tested in screen
                    // coordinates.
                    if(chestOfGemsRect.contains(screenX, Gdx.graphics.getHeight() - screenY)) {
                        Gdx.input.vibrate(vibrationLevel * 50);
                        arrowButtonSound.play(volumeLevel * 1);
                        isBuyGemsScreenActive = true;
                    }
                    System.out.println(cam.position.x);
                    System.out.println(width);
                    System.out.println(screenX);
                    // Arrow press flags are cleared only after both scroll checks have read them.
                    isRightArrowPressed = false;
                    isLeftArrowPressed = false;
                } else{
                    // With the overlay shown, only these two buttons respond. Buy raises a request
                    // flag on the state manager and leaves the overlay open; billingUpdate closes
                    // it when called.
                    if(buyRect.contains(screenX, Gdx.graphics.getHeight() - screenY)) {
                        Gdx.input.vibrate(vibrationLevel * 50);
                        gsm.setPurchaseChestOfGemsRequested(true);
                        arrowButtonSound.play(volumeLevel * 1);
                    }
                    if(notNowRect.contains(screenX, Gdx.graphics.getHeight() - screenY)) {
                        Gdx.input.vibrate(vibrationLevel * 50);
                        arrowButtonSound.play(volumeLevel * 1);
                        isBuyGemsScreenActive = false;
                    }
                }
                return false;
            }

            @Override
            public boolean touchDragged(int screenX, int screenY, int pointer) {
                return false;
            }

            @Override
            public boolean mouseMoved(int screenX, int screenY) {
                return false;
            }

            @Override
            public boolean scrolled(float amountX, float amountY) {
                return false;
            }
        });

    }

    /**
     * Reloads the four gem balances from preferences, so amounts written there outside this state
     * appear, and hides the overlay. Unlock flags are not reloaded.
     */
    @Override
    public void billingUpdate() {
        redGemScore = prefs.getInteger("redGemScore", 0);
        blueGemScore = prefs.getInteger("blueGemScore", 0);
        greenGemScore = prefs.getInteger("greenGemScore", 0);
        purpleGemScore = prefs.getInteger("purpleGemScore", 0);
        isBuyGemsScreenActive = false;
    }

    /**
     * All input goes through the processor installed in the constructor.
     */
    @Override
    public void handleInput() {

    }

    /**
     * Advances every animal and gem animation each frame, even while the overlay is shown or
     * windows are locked, so render only fetches current frames.
     */
    @Override
    public void update(float dt) {
        for(Animation animation : animations){
            animation.update(dt);
        }
        redGemAnimation.update(dt);
        blueGemAnimation.update(dt);
        greenGemAnimation.update(dt);
        purpleGemAnimation.update(dt);
    }

    @Override
    public void render(SpriteBatch sb) {
        // The camera matrix maps world coordinates, so anything meant to stay fixed on screen adds
        // cam.position.x - width/2 to its x.
        sb.setProjectionMatrix(cam.combined);
        sb.begin();

        // Drawn at the view's left edge so the background always fills the screen.
        sb.draw(background, cam.position.x - width / 2, 0, width, height);

        if(!isBuyGemsScreenActive){
            sb.draw(homeButton, homeButtonRect.getX() + cam.position.x - width / 2, homeButtonRect.getY(), homeButtonRect.getWidth(), homeButtonRect.getHeight());
            sb.draw(chestOfGems, chestOfGemsRect.getX() + cam.position.x - width / 2, chestOfGemsRect.getY(), chestOfGemsRect.getWidth(), chestOfGemsRect.getHeight());

            // Same bound as the scroll check in touchUp, so an arrow is hidden exactly when
            // pressing it would do nothing.
            if(cam.position.x < width * 2){
                if(isRightArrowPressed){
                    sb.draw(rightArrowPressed, rightArrowRect.getX(), rightArrowRect.getY(), rightArrowRect.getWidth(), rightArrowRect.getHeight());
                } else {
                    sb.draw(rightArrow, rightArrowRect.getX(), rightArrowRect.getY(), rightArrowRect.getWidth(), rightArrowRect.getHeight());
                }
            }

            if(cam.position.x > width){
                if(isLeftArrowPressed){
                    sb.draw(leftArrowPressed, leftArrowRect.getX(), leftArrowRect.getY(), leftArrowRect.getWidth(), leftArrowRect.getHeight());
                } else {
                    sb.draw(leftArrow, leftArrowRect.getX(), leftArrowRect.getY(), leftArrowRect.getWidth(), leftArrowRect.getHeight());
                }
            }



            // Windows are drawn at their world positions, so only those inside the current view
            // are visible.
            for (int i = 0; i < animalNames.length; i++) {
                if (isOpened[i]) {
                    sb.draw(window, windows.get(i).getX(), windows.get(i).getY(), windows.get(i).getWidth(), windows.get(i).getHeight());

                    // Portrait frames fill the window height minus a 15-unit margin top and
                    // bottom, with width scaled by the frame's aspect ratio; landscape frames do
                    // the reverse. The offset uses integer math on region sizes: a 150-high,
                    // 100-wide frame gives 50*360/150/2 = 60 design units.
                    if (animations.get(i).getFrame().getRegionHeight() > animations.get(i).getFrame().getRegionWidth()) {
                        sb.draw(animations.get(i).getFrame(), windows.get(i).getX() + ((animations.get(i).getFrame().getRegionHeight() - animations.get(i).getFrame().getRegionWidth()) * 360 / 150 / 2) * widthRatio, windows.get(i).getY() + 15 * heightRatio, (windows.get(i).getWidth() - 30 * widthRatio) * ((float) (animations.get(i).getFrame().getRegionWidth()) / animations.get(i).getFrame().getRegionHeight()), windows.get(i).getHeight() - 30 * heightRatio);
                    } else {
                        sb.draw(animations.get(i).getFrame(), windows.get(i).getX() + 15 * widthRatio, windows.get(i).getY() + ((animations.get(i).getFrame().getRegionWidth() - animations.get(i).getFrame().getRegionHeight()) * 360 / 150 / 2) * heightRatio, windows.get(i).getWidth() - 30 * widthRatio, (windows.get(i).getHeight() - 30 * heightRatio) * ((float) (animations.get(i).getFrame().getRegionHeight()) / animations.get(i).getFrame().getRegionWidth()));
                    }

                    // The opened or closed label plate sits directly above the window, and both of
                    // its axes use heightRatio.
                    sb.draw(openedBack, windows.get(i).getX() - 10 * widthRatio, windows.get(i).getY() + windows.get(i).getHeight(), openedBack.getWidth() * heightRatio, openedBack.getHeight() * heightRatio);
                } else {
                    if (isOpenPressed[i]) {
                        sb.draw(window_closed_pressed, windows.get(i).getX(), windows.get(i).getY(), windows.get(i).getWidth(), windows.get(i).getHeight());
                    } else {
                        sb.draw(window_closed, windows.get(i).getX(), windows.get(i).getY(), windows.get(i).getWidth(), windows.get(i).getHeight());

                    }
                    sb.draw(closedBack, windows.get(i).getX() - 10 * widthRatio, windows.get(i).getY() + windows.get(i).getHeight(), closedBack.getWidth() * heightRatio, closedBack.getHeight() * heightRatio);

                    // Zero-pads to exactly the digit count, so the text equals the plain number,
                    // and a value of 0 or less gets width 1. Example: for 45, log10 is 1.65, plus
                    // one and truncated gives 2, so the format is %1$02d.
                    String format;

                    if (firstGemPrices[i] > 0) {
                        format = "%1$0" + (int) (Math.log10(firstGemPrices[i]) + 1) + "d";
                    } else {
                        format = "%1$01d";
                    }
                    // Each extra digit moves the price 11 scaled units left, so longer numbers
                    // grow leftward: 40 shifts by 11 and a three-digit price by 22.
                    font.draw(sb, String.format(format, firstGemPrices[i]), windows.get(i).getX() + 30 * widthRatio - (int) (Math.log10(firstGemPrices[i])) * 11 * widthRatio, windows.get(i).getY() + 30 * heightRatio + 72 * heightRatio);
                    sb.draw(getGemFrame(firstGemTypes[i]), windows.get(i).getX() + 100 * widthRatio - 10 * widthRatio, windows.get(i).getY() + 30 * heightRatio, getGemFrame(firstGemTypes[i]).getRegionWidth() * widthRatio * 2 / 3f, getGemFrame(firstGemTypes[i]).getRegionHeight() * heightRatio * 2 / 3f);

                    if (secondGemPrices[i] > 0) {
                        format = "%1$0" + (int) (Math.log10(secondGemPrices[i]) + 1) + "d";
                    } else {
                        format = "%1$01d";
                    }
                    font.draw(sb, String.format(format, secondGemPrices[i]), windows.get(i).getX() + 215 * widthRatio - (int) (Math.log10(secondGemPrices[i])) * 11 * widthRatio, windows.get(i).getY() + 30 * heightRatio + 72 * heightRatio);
                    sb.draw(getGemFrame(secondGemTypes[i]), windows.get(i).getX() + 275 * widthRatio, windows.get(i).getY() + 30 * heightRatio, getGemFrame(secondGemTypes[i]).getRegionWidth() * widthRatio * 2 / 3f, getGemFrame(secondGemTypes[i]).getRegionHeight() * heightRatio * 2 / 3f);
                }
                // Names use a smaller scale; resetting to 2 right after keeps the price and
                // balance text at the base size.
                font.getData().setScale(1.7f * widthRatio);
                font.draw(sb, animalNames[i], windows.get(i).getX() + 25 * widthRatio, windows.get(i).getY() + windows.get(i).getHeight() + 75 * heightRatio);
                font.getData().setScale(2 * widthRatio);
            }

            // The balance panel and its four counts add the camera offset so they stay fixed at
            // the top while scrolling.
            sb.draw(availableGemsBack, 610 * widthRatio + cam.position.x - width / 2, 945 * heightRatio, availableGemsBack.getWidth() * widthRatio, availableGemsBack.getHeight() * heightRatio);
            String format;
            if (redGemScore > 0) {
                format = "%1$0" + (int) (Math.log10(redGemScore) + 1) + "d";
            } else {
                format = "%1$01d";
            }
            // The shift uses log10(score + 1), so scores 0 to 8 stay put, 9 to 98 move 40 units
            // left, and 99 to 998 move 80.
            font.draw(sb, String.format(format, redGemScore), 735 * widthRatio - (int) (Math.log10(redGemScore + 1)) * 40*widthRatio + cam.position.x - width / 2, 1022 * heightRatio);
            sb.draw(getGemFrame(1), 765 * widthRatio + cam.position.x - width / 2, 950 * heightRatio, getGemFrame(1).getRegionWidth() * widthRatio * 2 / 3f, getGemFrame(1).getRegionHeight() * heightRatio * 2 / 3f);

            if (blueGemScore > 0) {
                format = "%1$0" + (int) (Math.log10(blueGemScore) + 1) + "d";
            } else {
                format = "%1$01d";
            }
            font.draw(sb, String.format(format, blueGemScore), 1035 * widthRatio - (int) (Math.log10(blueGemScore + 1)) * 40*widthRatio + cam.position.x - width / 2, 1022 * heightRatio);
            // Every gem icon is sized from the red frame, so all four draw at the same size.
            sb.draw(getGemFrame(2), 1065 * widthRatio + cam.position.x - width / 2, 950 * heightRatio, getGemFrame(1).getRegionWidth() * widthRatio * 2 / 3f, getGemFrame(1).getRegionHeight() * heightRatio * 2 / 3f);

            if (greenGemScore > 0) {
                format = "%1$0" + (int) (Math.log10(greenGemScore) + 1) + "d";
            } else {
                format = "%1$01d";
            }
            font.draw(sb, String.format(format, greenGemScore), 1335 * widthRatio - (int) (Math.log10(greenGemScore + 1)) * 40*widthRatio + cam.position.x - width / 2, 1022 * heightRatio);
            sb.draw(getGemFrame(3), 1365 * widthRatio + cam.position.x - width / 2, 950 * heightRatio, getGemFrame(1).getRegionWidth() * widthRatio * 2 / 3f, getGemFrame(1).getRegionHeight() * heightRatio * 2 / 3f);

            if (purpleGemScore > 0) {
                format = "%1$0" + (int) (Math.log10(purpleGemScore) + 1) + "d";
            } else {
                format = "%1$01d";
            }
            font.draw(sb, String.format(format, purpleGemScore), 1635 * widthRatio - (int) (Math.log10(purpleGemScore + 1)) * 40*widthRatio + cam.position.x - width / 2, 1022 * heightRatio);
            sb.draw(getGemFrame(4), 1665 * widthRatio + cam.position.x - width / 2, 950 * heightRatio, getGemFrame(1).getRegionWidth() * widthRatio * 2 / 3f, getGemFrame(1).getRegionHeight() * heightRatio * 2 / 3f);
        } else {
            // Overlay: backdrop, four gem icons at 1.2 times frame size and the two buttons, all
            // offset by the camera so they stay on screen.
            sb.draw(buyGemsBackground, 500 * widthRatio + cam.position.x - width / 2, 180 * heightRatio, buyGemsBackground.getWidth() * widthRatio, buyGemsBackground.getHeight() * heightRatio);
            sb.draw(getGemFrame(1), 540 * widthRatio + cam.position.x - width / 2, 550 * heightRatio, getGemFrame(1).getRegionWidth() * widthRatio * 1.2f, getGemFrame(1).getRegionHeight() * heightRatio * 1.2f);
            sb.draw(getGemFrame(2), 790 * widthRatio + cam.position.x - width / 2, 550 * heightRatio, getGemFrame(1).getRegionWidth() * widthRatio * 1.2f, getGemFrame(1).getRegionHeight() * heightRatio * 1.2f);
            sb.draw(getGemFrame(3), 1040 * widthRatio + cam.position.x - width / 2, 550 * heightRatio, getGemFrame(1).getRegionWidth() * widthRatio * 1.2f, getGemFrame(1).getRegionHeight() * heightRatio * 1.2f);
            sb.draw(getGemFrame(4), 1290 * widthRatio + cam.position.x - width / 2, 550 * heightRatio, getGemFrame(1).getRegionWidth() * widthRatio * 1.2f, getGemFrame(1).getRegionHeight() * heightRatio * 1.2f);

            sb.draw(buy, buyRect.getX() + cam.position.x - width / 2, buyRect.getY(), buyRect.getWidth(), buyRect.getHeight());
            sb.draw(notNow, notNowRect.getX() + cam.position.x - width / 2, notNowRect.getY(), notNowRect.getWidth(), notNowRect.getHeight());
        }

        sb.end();
    }

    /**
     * Any type other than 1, 2 or 3 falls through to purple.
     */
    private TextureRegion getGemFrame(int gemType){
        return gemType == 1 ? redGemAnimation.getFrame() : (gemType == 2 ? blueGemAnimation.getFrame() : (gemType == 3 ? greenGemAnimation.getFrame() : purpleGemAnimation.getFrame()));
    }

    /**
     * Same mapping as getGemFrame, so types outside 1 to 3 read the purple balance.
     */
    private int getAvailableGemAmount(int gemType){
        return gemType == 1 ? redGemScore : (gemType == 2 ? blueGemScore : (gemType == 3 ? greenGemScore : (purpleGemScore)));
    }

    /**
     * Callers check affordability first, so this only subtracts. Only types 1 to 4 change a
     * balance, yet all four balances are written and flushed on every call.
     */
    private void setAvailableGemAfterShop(int gemType, int amount){
        if (gemType == 1){
            redGemScore -= amount;
        }
        if(gemType == 2){
            blueGemScore -= amount;
        }
        if(gemType == 3){
            greenGemScore -= amount;
        }
        if(gemType == 4){
            purpleGemScore -= amount;
        }
        prefs.putInteger("redGemScore", redGemScore);
        prefs.putInteger("blueGemScore", blueGemScore);
        prefs.putInteger("greenGemScore", greenGemScore);
        prefs.putInteger("purpleGemScore", purpleGemScore);
        prefs.flush();
    }

    /**
     * Frees the textures, sounds and font created in the constructor.
     */
    @Override
    public void dispose() {
        background.dispose();
        window.dispose();
        homeButton.dispose();
        closedBack.dispose();
        openedBack.dispose();
        rightArrow.dispose();
        rightArrowPressed.dispose();
        leftArrow.dispose();
        leftArrowPressed.dispose();
        availableGemsBack.dispose();
        window_closed.dispose();
        window_closed_pressed.dispose();
        arrowButtonSound.dispose();
        opened.dispose();
        notEnough.dispose();
        buttonClicked.dispose();
        font.dispose();
        buyGemsBackground.dispose();
        chestOfGems.dispose();
        chestOfGems.dispose();
        buy.dispose();
        buyGemsBackground.dispose();
        notNow.dispose();
        // The animal and gem sheet textures are reached through each animation's current frame,
        // because no field of this class keeps those Texture objects.
        for (Animation animation : animations) {
            animation.getFrame().getTexture().dispose();
        }
        redGemAnimation.getFrame().getTexture().dispose();
        blueGemAnimation.getFrame().getTexture().dispose();
        greenGemAnimation.getFrame().getTexture().dispose();
        purpleGemAnimation.getFrame().getTexture().dispose();
        System.out.println("AquariumState disposed");
    }
}
