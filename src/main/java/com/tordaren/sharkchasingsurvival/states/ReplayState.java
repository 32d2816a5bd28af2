/*
 * Shows the end-of-run screen: the run's score, the stored gem totals and, when the run beat the
 * stored best, an animated record banner, along with home, replay and aquarium buttons. The
 * constructor loads assets, reads settings and gem totals from the "SharkGame" preferences, saves
 * a new best score and installs an input processor. update advances the five animations and render
 * draws everything from the state fields. The touch handlers and render share the two pressed
 * flags, so a held button is drawn with its pressed texture until release.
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
import com.tordaren.sharkchasingsurvival.sprites.Animation;

public class ReplayState extends State {

    /**
     * Score of the run just ended, passed in by the caller; it is compared with the stored best
     * once, in the constructor, and drawn every frame.
     */
    private int score;

    /**
     * Set only in the constructor when the score beats the stored best; it gates the banner in
     * render.
     */
    private boolean isNewRecord = false;
    /**
     * Set by touchDown inside a button, read by touchUp to decide whether to act and by render to
     * pick the pressed texture.
     */
    private boolean isReplayPressed = false;
    private boolean isAquariumPressed = false;

    /**
     * Field initializers run after super(gsm) returns and before the constructor body, so these
     * settings are already loaded when the constructor and handlers use them. A missing key falls
     * back to 1, which keeps sound and vibration on.
     */
    Preferences prefs=Gdx.app.getPreferences("SharkGame");
    private int volumeLevel = prefs.getInteger("volumeLevel", 1);
    private int vibrationLevel = prefs.getInteger("vibrationLevel", 1);

    private Texture background;

    private Texture replayButton;
    private Texture replayButtonPressed;
    private Texture aquariumButton;
    private Texture aquariumButtonPressed;
    private Texture homeButton;
    private Texture table;

    private Animation redGemAnimation;
    private Animation blueGemAnimation;
    private Animation greenGemAnimation;
    private Animation purpleGemAnimation;
    private Animation newRecordAnimation;

    private Rectangle replayButtonRect;
    private Rectangle aquariumButtonRect;
    private Rectangle homeButtonRect;

    /**
     * Read once at construction; this is the only best-score key this class compares or writes.
     */
    private int highScore1 = prefs.getInteger("highscore1", 0);

    /**
     * Gem totals are read from preferences in the constructor and not reloaded, so render shows
     * the values stored at that moment.
     */
    private int redGemScore;
    private int greenGemScore;
    private int blueGemScore;
    private int purpleGemScore;

    private Sound buttonClicked;

    private BitmapFont font;

    public ReplayState(final GameStateManager gsm, int score) {
        super(gsm);
        background = new Texture("menu_state_background.png");

        replayButton = new Texture("replay_button.png");
        replayButtonPressed = new Texture("replay_button_pressed.png");

        aquariumButton = new Texture("aquarium_button.png");
        aquariumButtonPressed = new Texture("aquarium_button_pressed.png");

        homeButton = new Texture("home_button.png");

        table = new Texture("table.png");

        redGemAnimation = new Animation(new TextureRegion(new Texture("redgem_animation.png")), 4, 0.8f);
        blueGemAnimation = new Animation(new TextureRegion(new Texture("bluegem_animation.png")), 4, 0.8f);
        greenGemAnimation = new Animation(new TextureRegion(new Texture("greengem_animation.png")), 4, 0.8f);
        purpleGemAnimation = new Animation(new TextureRegion(new Texture("purplegem_animation.png")), 4, 0.8f);
        newRecordAnimation = new Animation(new TextureRegion(new Texture("new_record.png")), 3, 0.8f);

        // Hit areas use a bottom-left-origin y and are scaled by the inherited width and height
        // ratios. render draws each button at exactly its rectangle, so the image and the touch
        // area coincide. The aquarium button is shrunk to three quarters of its texture size.
        replayButtonRect = new Rectangle(1100 * widthRatio, 650 * heightRatio, replayButton.getWidth() * widthRatio, replayButton.getHeight() * heightRatio);
        aquariumButtonRect = new Rectangle(1195 * widthRatio, 430 * heightRatio, aquariumButton.getWidth() * widthRatio * 3f / 4f, aquariumButton.getHeight() * heightRatio * 3f / 4f);
        // Placed relative to the inherited height, so the button sits 110 scaled units below the
        // top edge.
        homeButtonRect = new Rectangle(20 * widthRatio, height - 110 * heightRatio, homeButton.getWidth() * widthRatio, homeButton.getHeight() * heightRatio);

        this.score = score;

        redGemScore = prefs.getInteger("redGemScore", 0);
        greenGemScore = prefs.getInteger("greenGemScore", 0);
        blueGemScore = prefs.getInteger("blueGemScore", 0);
        purpleGemScore = prefs.getInteger("purpleGemScore", 0);

        // The intro music plays only at volume level 1; any other stored level leaves it silent.
        if (volumeLevel == 1) gsm.introMusic.play();

        buttonClicked = Gdx.audio.newSound(Gdx.files.internal("button_click.wav"));


        // The score must be strictly greater, so tying the best shows no banner. flush writes the
        // preference to storage immediately. For example, a best of 120 and a score of 150 store
        // 150 and set the banner flag.
        if (score > highScore1) {
            prefs.putInteger("highscore1", score);
            prefs.flush();
            isNewRecord = true;
        }

        // The scale is tied to widthRatio, so text grows with screen width; linear filtering
        // smooths the scaled glyphs.
        font = new BitmapFont(Gdx.files.internal("ourFont3.fnt"));
        font.getData().setScale(widthRatio * 2);
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        gsm.increaseCountForShowingAds();

        // Catching the back key stops the system from handling it, so keyDown receives BACK; on
        // this screen it exits the application.
        Gdx.input.setCatchBackKey(true);
        Gdx.input.setInputProcessor(new InputProcessor() {
            @Override
            public boolean keyDown(int keycode) {
                if(keycode == Input.Keys.BACK) {
                    Gdx.app.exit();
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
                // Touch y is measured from the top of the screen while the rectangles use a
                // bottom-up y, so it is flipped before the hit test. Home acts on press, while
                // replay and aquarium only arm a flag here.
                if (homeButtonRect.contains(screenX, Gdx.graphics.getHeight() - screenY)) {
                    // The levels act as multipliers: level 1 gives full volume and a 50 ms
                    // vibration, and level 0 gives silence and no vibration.
                    buttonClicked.play(1.0f * volumeLevel);
                    Gdx.input.vibrate(vibrationLevel * 50);
                    gsm.set(new MenuState(gsm));
                }

                if (replayButtonRect.contains(screenX, Gdx.graphics.getHeight() - screenY)) {
                    isReplayPressed = true;
                    buttonClicked.play(1.0f * volumeLevel);
                }

                if (aquariumButtonRect.contains(screenX, Gdx.graphics.getHeight() - screenY)) {
                    isAquariumPressed = true;
                    buttonClicked.play(1.0f * volumeLevel);
                }

                return false;
            }

            @Override
            public boolean touchUp(int screenX, int screenY, int pointer, int button) {
                // Navigation happens only when the finger lifts inside the same button it pressed,
                // so sliding off a button before release cancels it. The intro music is stopped
                // before starting a run but not before going to the aquarium.
                if (replayButtonRect.contains(screenX, Gdx.graphics.getHeight() - screenY)) {
                    if (isReplayPressed) {
                        gsm.introMusic.stop();
                        Gdx.input.vibrate(vibrationLevel * 50);
                        gsm.set(new PlayState(gsm));
                    }

                }

                if (aquariumButtonRect.contains(screenX, Gdx.graphics.getHeight() - screenY)) {
                    if (isAquariumPressed) {
                        Gdx.input.vibrate(vibrationLevel * 50);
                        gsm.set(new AquariumState(gsm));
                    }

                }
                // Cleared after every release, inside or outside the buttons, so render shows the
                // normal textures again.
                isReplayPressed = false;
                isAquariumPressed = false;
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

    @Override
    public void billingUpdate() {

    }

    @Override
    public void handleInput() {
    }

    @Override
    public void update(float dt) {
    // Advances the gem and banner animation timers; render reads their current frames.
    redGemAnimation.update(dt);
    blueGemAnimation.update(dt);
    greenGemAnimation.update(dt);
    purpleGemAnimation.update(dt);
    newRecordAnimation.update(dt);
    }

    @Override
    public void render(SpriteBatch sb) {
        sb.setProjectionMatrix(cam.combined);
        sb.begin();

        // Draw order sets the layering: background first, then buttons and table, then text and
        // gem frames on top.
        sb.draw(background, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

        sb.draw(homeButton, homeButtonRect.getX(), homeButtonRect.getY(), homeButtonRect.getWidth(), homeButtonRect.getHeight());

        if (isReplayPressed) {
            sb.draw(replayButtonPressed, replayButtonRect.getX(), replayButtonRect.getY(), replayButtonRect.getWidth(), replayButtonRect.getHeight());
        } else {
            sb.draw(replayButton, replayButtonRect.getX(), replayButtonRect.getY(), replayButtonRect.getWidth(), replayButtonRect.getHeight());
        }

        if (isAquariumPressed) {
            sb.draw(aquariumButtonPressed, aquariumButtonRect.getX(), aquariumButtonRect.getY(), aquariumButtonRect.getWidth(), aquariumButtonRect.getHeight());
        } else {
            sb.draw(aquariumButton, aquariumButtonRect.getX(), aquariumButtonRect.getY(), aquariumButtonRect.getWidth(), aquariumButtonRect.getHeight());
        }

        sb.draw(table, 40 * widthRatio, 130 * heightRatio, table.getWidth() * widthRatio, table.getHeight() * heightRatio);

        // Zero-padded to the value's own digit count; zero uses a width of one.
        String formatOfScore;

        font.draw(sb, "Score", 270 * widthRatio, 800 * heightRatio);
        // For example, a score of 345 gives a log10 of about 2.54; adding 1 and truncating gives
        // 3, so the format is %1$03d and prints 345. log10 of zero is negative infinity, which is
        // why zero takes the separate branch.
        if(score > 0)
            formatOfScore = "%1$0" + (int)(Math.log10(score) + 1) + "d";
        else
            formatOfScore = "%1$01d";
        font.draw(sb, ":  " + String.format(formatOfScore, score), 500 * widthRatio, 800 * heightRatio);

                if(redGemScore > 0)
            formatOfScore = "%1$0" + (int)(Math.log10(redGemScore) + 1) + "d";
        else
            formatOfScore = "%1$01d";
        font.draw(sb, ":  " + String.format(formatOfScore, redGemScore), 500 * widthRatio, 670 * heightRatio);
        // Gem frames are drawn at two thirds of their region size, 120 scaled units left of their
        // count text; each row steps down 130 units.
        sb.draw(redGemAnimation.getFrame(), 380 * widthRatio, 600 * heightRatio, redGemAnimation.getFrame().getRegionWidth() * widthRatio * 2f /3f, redGemAnimation.getFrame().getRegionHeight() * heightRatio * 2f /3f);

        if(blueGemScore > 0)
            formatOfScore = "%1$0" + (int)(Math.log10(blueGemScore) + 1) + "d";
        else
            formatOfScore = "%1$01d";
        font.draw(sb, ":  " + String.format(formatOfScore, blueGemScore), 500 * widthRatio, 540 * heightRatio);
        sb.draw(blueGemAnimation.getFrame(), 380 * widthRatio, 470 * heightRatio, blueGemAnimation.getFrame().getRegionWidth() * widthRatio * 2f /3f, blueGemAnimation.getFrame().getRegionHeight() * heightRatio * 2f /3f);

        if(greenGemScore > 0)
            formatOfScore = "%1$0" + (int)(Math.log10(greenGemScore) + 1) + "d";
        else
            formatOfScore = "%1$01d";
        font.draw(sb, ":  " + String.format(formatOfScore, greenGemScore), 500 * widthRatio, 410 * heightRatio);
        sb.draw(greenGemAnimation.getFrame(), 380 * widthRatio, 340 * heightRatio, greenGemAnimation.getFrame().getRegionWidth() * widthRatio * 2f /3f, greenGemAnimation.getFrame().getRegionHeight() * heightRatio * 2f /3f);

        if(purpleGemScore > 0)
            formatOfScore = "%1$0" + (int)(Math.log10(purpleGemScore) + 1) + "d";
        else
            formatOfScore = "%1$01d";
        font.draw(sb, ":  " + String.format(formatOfScore, purpleGemScore), 500 * widthRatio, 280 * heightRatio);
        sb.draw(purpleGemAnimation.getFrame(), 380 * widthRatio, 210 * heightRatio, purpleGemAnimation.getFrame().getRegionWidth() * widthRatio * 2f /3f, purpleGemAnimation.getFrame().getRegionHeight() * heightRatio * 2f /3f);

        // The banner is drawn only for a new record, but its animation is advanced on every update
        // regardless.
        if(isNewRecord) sb.draw(newRecordAnimation.getFrame(), 250 * widthRatio, 870 * heightRatio, newRecordAnimation.getFrame().getRegionWidth() * widthRatio, newRecordAnimation.getFrame().getRegionHeight() * heightRatio);
        sb.end();
    }

    @Override
    public void dispose() {
        // Releases the background, button, table, gem and banner textures, the click sound and the font.
        background.dispose();

        replayButton.dispose();
        replayButtonPressed.dispose();

        aquariumButton.dispose();
        aquariumButtonPressed.dispose();

        homeButton.dispose();
        table.dispose();
        // These textures have no fields of their own; the only handle this class keeps is through
        // each animation, so they are released via its current frame's texture.
        redGemAnimation.getFrame().getTexture().dispose();
        blueGemAnimation.getFrame().getTexture().dispose();
        greenGemAnimation.getFrame().getTexture().dispose();
        purpleGemAnimation.getFrame().getTexture().dispose();
        newRecordAnimation.getFrame().getTexture().dispose();

        buttonClicked.dispose();

        font.dispose();

        System.out.println("ReplayState disposed");
    }
}
