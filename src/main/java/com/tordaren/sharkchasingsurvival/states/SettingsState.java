/*
 * Shows the settings screen, with sound, vibration and ad-removal toggles whose starting values
 * are loaded from the "SharkGame" preferences. The render method picks each toggle's icon from the
 * current field values. The input processor set in the constructor flips those fields, saves them
 * and flushes the preferences on touch. The back key and the home button both hand control to a
 * new MenuState. billingUpdate re-reads the ads flag so the ads icon follows changes made through
 * the game state manager's purchase path.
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
import com.badlogic.gdx.math.Rectangle;

public class SettingsState extends State {

    Preferences prefs = Gdx.app.getPreferences("SharkGame"); //Make SharkGame the name of the game in the prefs folders

    /**
     * Holds only 0 or 1 and is used as a multiplier: play(1 * volumeLevel) plays at volume 1 or 0.
     * It defaults to 1 when nothing has been saved.
     */
    private int volumeLevel = prefs.getInteger("volumeLevel", 1);

    /**
     * Multiplies the vibration length, so 50 * 1 gives a 50 ms buzz and 50 * 0 asks for a 0 ms
     * one.
     */
    private int vibrationLevel = prefs.getInteger("vibrationLevel", 1);

    /**
     * Chooses the ads icon and gates the purchase request in touchDown. This screen only reads it.
     */
    private boolean adsAllowed = prefs.getBoolean("adsAllowed", true);

    private Texture background;
    private Texture homeButton;
    private Texture table;

    private Texture soundOn;
    private Texture soundOff;

    private Texture vibrateOn;
    private Texture vibrateOff;

    private Texture adsAllowedTexture;
    private Texture adsRemovedTexture;

    private Rectangle soundRect;
    private Rectangle vibrateRect;
    private Rectangle adsRect;
    private Rectangle homeButtonRect;

    private Sound buttonClicked;
    private BitmapFont font;


    public SettingsState(GameStateManager gsm) {
        super(gsm);

        background = new Texture("aquarium_state_background.png");
        homeButton = new Texture("home_button.png");
        table = new Texture("table.png");

        soundOn = new Texture("sound_on.png");
        soundOff = new Texture("sound_off.png");

        vibrateOn = new Texture("vibrate_on.png");
        vibrateOff = new Texture("vibrate_off.png");

        adsAllowedTexture = new Texture("ads_allowed.png");
        adsRemovedTexture = new Texture("ads_removed.png");

        font = new BitmapFont(Gdx.files.internal("ourFont3.fnt"));
        // The font scales with width only, so a 960-wide screen (widthRatio 0.5) gets a scale of
        // 1.
        font.getData().setScale(2f * widthRatio);
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        // Positions are in a 1920x1080 design space scaled to the screen. The same rectangles are
        // used for drawing and hit-testing, so the icons and tap areas always line up. On a
        // 1280x720 screen both ratios are 2/3, which gives soundRect x 700, y about 466.7 and a
        // size of about 116.7.
        soundRect = new Rectangle(1050 * widthRatio, 700 * heightRatio, 175 * widthRatio, 175 * heightRatio);
        vibrateRect = new Rectangle(1050 * widthRatio, 470 * heightRatio, 175 * widthRatio, 175 * heightRatio);
        adsRect = new Rectangle(1050 * widthRatio, 240 * heightRatio, 175 * widthRatio, 175 * heightRatio);

        // Anchors the button 110 design pixels below the top edge, at the texture's own size
        // scaled.
        homeButtonRect = new Rectangle(20 * widthRatio, height - 110 * heightRatio, homeButton.getWidth() * widthRatio, homeButton.getHeight() * heightRatio);

        buttonClicked = Gdx.audio.newSound(Gdx.files.internal("button_click.wav"));

        // Lets the Android back key reach keyDown instead of closing the app.
        Gdx.input.setCatchBackKey(true);

        // Replaces whatever processor was active, so the next state must install its own or these
        // handlers stay live.
        Gdx.input.setInputProcessor(new InputProcessor() {

            @Override
            public boolean keyDown(int keycode) {

                if (keycode == Input.Keys.BACK) {
                    buttonClicked.play(1 * volumeLevel);
                    Gdx.input.vibrate(50 * vibrationLevel);
                    gsm.set(new MenuState(gsm));
                }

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

                // Input y counts down from the top, while the rectangles use the camera's
                // bottom-up y. With height 1080, a touch at screenY 300 becomes 780, which is
                // inside soundRect (700 to 875).
                if (soundRect.contains(screenX, Gdx.graphics.getHeight() - screenY)) {
                    if (volumeLevel == 1) {
                        volumeLevel = 0;
                        prefs.putInteger("volumeLevel", volumeLevel); //saves the users volume choice
                        prefs.flush(); //flush saves the changes
                        gsm.introMusic.pause();
                    } else {
                        volumeLevel = 1;
                        prefs.putInteger("volumeLevel", volumeLevel); //saves the users volume choice
                        prefs.flush(); //flush saves the changes
                        // The click plays at default volume here because volumeLevel has just
                        // become 1. The shared intro music is resumed here and paused in the other
                        // branch.
                        buttonClicked.play();
                        gsm.introMusic.play();
                    }
                }

                // Whichever way it flips, the new value is saved and flushed by the steps after
                // the if/else. Turning vibration on gives a 50 ms buzz as feedback, and turning it
                // off calls vibrate(0).
                if (vibrateRect.contains(screenX, Gdx.graphics.getHeight() - screenY)) {
                    if (vibrationLevel == 1) {
                        vibrationLevel = 0;
                        prefs.putInteger("vibrationLevel", vibrationLevel);
                        prefs.flush();
                    } else {
                        vibrationLevel = 1;
                    }
                    prefs.putInteger("vibrationLevel", vibrationLevel); //saves the users vibration choice
                    Gdx.input.vibrate(50 * vibrationLevel);
                    prefs.flush();
                }

                // Taps on the ads icon do nothing once ads are removed. Otherwise the request is
                // only flagged on gsm.
                if (adsRect.contains(screenX, Gdx.graphics.getHeight() - screenY) && adsAllowed) {
                    gsm.setPurchaseAdBlockRequested(true);
                    Gdx.input.vibrate(50 * vibrationLevel);
                }

                if (homeButtonRect.contains(screenX, Gdx.graphics.getHeight() - screenY)) {
                    // Reloads the saved values before giving feedback, so the click and buzz
                    // follow what was stored.
                    volumeLevel = prefs.getInteger("volumeLevel", 1);
                    vibrationLevel = prefs.getInteger("vibrationLevel", 1);
                    buttonClicked.play(1 * volumeLevel);
                    Gdx.input.vibrate(50 * vibrationLevel);
                    gsm.set(new MenuState(gsm));
                }

                return false;
            }

            @Override
            public boolean touchUp(int screenX, int screenY, int pointer, int button) {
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
     * Picks up an ads flag written to the preferences by other code, so the next render shows the
     * matching icon.
     */
    @Override
    public void billingUpdate() {adsAllowed = prefs.getBoolean("adsAllowed", true);
    }

    @Override
    public void handleInput() {

    }

    @Override
    public void update(float dt) {

    }

    @Override
    public void render(SpriteBatch sb) {
        // The camera covers the screen in pixels, so all draw coordinates are scaled screen
        // pixels.
        sb.setProjectionMatrix(cam.combined);
        sb.begin();
        sb.draw(background, 0, 0, width, height);
        sb.draw(table, 500 * widthRatio, 180 * heightRatio, table.getWidth() * widthRatio, table.getHeight() * heightRatio);

        sb.draw(homeButton, homeButtonRect.getX(), homeButtonRect.getY(), homeButtonRect.getWidth(), homeButtonRect.getHeight());

        // Leading spaces push the shorter labels right so they end near the longest one.
        font.draw(sb, "         Sound  :", 560 * widthRatio, 815 * heightRatio);
        font.draw(sb, "    Vibration  :", 560 * widthRatio, 590 * heightRatio);
        font.draw(sb, "Remove Ads  :", 560 * widthRatio, 365 * heightRatio);

        if (volumeLevel == 1)
        sb.draw(soundOn, soundRect.getX(), soundRect.getY(), soundRect.getWidth(), soundRect.getHeight());
        else
            sb.draw(soundOff, soundRect.getX(), soundRect.getY(), soundRect.getWidth(), soundRect.getHeight());

        if (vibrationLevel == 1)
            sb.draw(vibrateOn, vibrateRect.getX(), vibrateRect.getY(), vibrateRect.getWidth(), vibrateRect.getHeight());
        else
            sb.draw(vibrateOff, vibrateRect.getX(), vibrateRect.getY(), vibrateRect.getWidth(), vibrateRect.getHeight());

        if (adsAllowed)
            sb.draw(adsAllowedTexture, adsRect.getX(), adsRect.getY(), adsRect.getWidth(), adsRect.getHeight());
        else
            sb.draw(adsRemovedTexture, adsRect.getX(), adsRect.getY(), adsRect.getWidth(), adsRect.getHeight());

        sb.end();
    }

    /**
     * Frees every texture, the click sound and the font. The input processor set in the
     * constructor is left in place.
     */
    @Override
    public void dispose() {

        background.dispose();
        soundOn.dispose();
        soundOff.dispose();
        vibrateOn.dispose();
        vibrateOff.dispose();
        adsAllowedTexture.dispose();
        adsRemovedTexture.dispose();
        table.dispose();
        homeButton.dispose();
        buttonClicked.dispose();
        font.dispose();
        System.out.println("SettingsState disposed");
    }
}
