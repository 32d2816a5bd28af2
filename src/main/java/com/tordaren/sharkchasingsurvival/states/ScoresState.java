/*
 * Shows the stored best score and the four gem totals beside animated gem icons on a table, with a
 * home button. The constructor loads textures, font and click sound, reads settings, gem totals
 * and best scores from the "SharkGame" preferences once, and installs an input processor. update
 * advances the four gem animations, and render draws from the values loaded at construction. Both
 * the back key and a press on the home button return to the menu.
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

public class ScoresState extends State {

    /**
     * Initializers run after super(gsm) returns, so settings and gem totals are read before the
     * constructor body; they are not reloaded while this screen is shown.
     */
    Preferences prefs=Gdx.app.getPreferences("SharkGame");
    /**
     * Missing settings default to 1, which keeps the click sound and vibration on.
     */
    private int volumeLevel = prefs.getInteger("volumeLevel", 1);
    private int vibrationLevel = prefs.getInteger("vibrationLevel", 1);
    private int redGemScore = prefs.getInteger("redGemScore", 0);
    private int greenGemScore = prefs.getInteger("greenGemScore", 0);
    private int blueGemScore = prefs.getInteger("blueGemScore", 0);
    private int purpleGemScore = prefs.getInteger("purpleGemScore", 0);

    private Animation redGemAnimation;
    private Animation blueGemAnimation;
    private Animation greenGemAnimation;
    private Animation purpleGemAnimation;

    private Texture background;
    private Texture table;
    private Texture homeButton;

    private Rectangle homeButtonRect;

    private BitmapFont font;

    /**
     * Read once in the constructor with a default of 0; render draws highScore1.
     */
    private int highScore1;
    private int highScore2;
    private int highScore3;

    private Sound buttonClicked;

    public ScoresState(final GameStateManager gsm) {
        super(gsm);


        // Built the same way as the gem animations on the end-of-run screen, each from its own
        // inline texture.
        redGemAnimation = new Animation(new TextureRegion(new Texture("redgem_animation.png")), 4, 0.8f);
        blueGemAnimation = new Animation(new TextureRegion(new Texture("bluegem_animation.png")), 4, 0.8f);
        greenGemAnimation = new Animation(new TextureRegion(new Texture("greengem_animation.png")), 4, 0.8f);
        purpleGemAnimation = new Animation(new TextureRegion(new Texture("purplegem_animation.png")), 4, 0.8f);

        background = new Texture("aquarium_state_background.png");
        table = new Texture("table.png");

        homeButton = new Texture("home_button.png");

        // Anchored 110 scaled units below the top edge and drawn at exactly this rectangle, so the
        // image and the touch area coincide.
        homeButtonRect = new Rectangle(20 * widthRatio, height - 110 * heightRatio, homeButton.getWidth() * widthRatio, homeButton.getHeight() * heightRatio);

        font = new BitmapFont(Gdx.files.internal("ourFont3.fnt"));
        font.getData().setScale(widthRatio * 2);
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        highScore1 = prefs.getInteger("highscore1", 0);
        highScore2 = prefs.getInteger("highscore2", 0);
        highScore3 = prefs.getInteger("highscore3", 0);

        buttonClicked = Gdx.audio.newSound(Gdx.files.internal("button_click.wav"));

        // The back key is caught so keyDown receives it; here it acts like the home button instead
        // of exiting.
        Gdx.input.setCatchBackKey(true);
        Gdx.input.setInputProcessor(new InputProcessor() {
            @Override
            public boolean keyDown(int keycode) {
                if (keycode == Input.Keys.BACK) {
                    buttonClicked.play(1.0f * volumeLevel);
                    Gdx.input.vibrate(vibrationLevel * 50);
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
                // Screen y counts from the top and the rectangle from the bottom, so y is flipped
                // before the test. This acts immediately on press with no release check, unlike
                // the replay and aquarium buttons on the end-of-run screen.
                if (homeButtonRect.contains(screenX, Gdx.graphics.getHeight() - screenY)) {
                    // Level 1 plays the click at full volume and vibrates for 50 ms; level 0 gives
                    // neither.
                    buttonClicked.play(1.0f * volumeLevel);
                    Gdx.input.vibrate(vibrationLevel * 50);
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

    @Override
    public void billingUpdate() {

    }

    @Override
    public void handleInput() {

    }

    @Override
    public void update(float dt) {
        // Only the timers advance here; render reads each animation's current frame.
        redGemAnimation.update(dt);
        blueGemAnimation.update(dt);
        greenGemAnimation.update(dt);
        purpleGemAnimation.update(dt);

    }

    @Override
    public void render(SpriteBatch sb) {
        // Zero-padded to the value's own digit count; zero uses a width of one.
        String formatOfScore;

        sb.setProjectionMatrix(cam.combined);
        sb.begin();

        // The background fills the inherited width and height, and the table is drawn next so the
        // text and gems land on top of it.
        sb.draw(background, 0, 0, width, height);
        sb.draw(table, 500 * widthRatio, 180 * heightRatio, table.getWidth() * widthRatio, table.getHeight() * heightRatio);
        sb.draw(homeButton, homeButtonRect.getX(), homeButtonRect.getY(), homeButtonRect.getWidth(), homeButtonRect.getHeight());

        font.draw(sb, "Best Score", 540 * widthRatio, 850 * heightRatio);
        // For example, a best of 1000 gives a log10 of 3; adding 1 gives 4, the format %1$04d, and
        // the output 1000. A best of 0 takes the else branch because log10(0) is negative
        // infinity.
        if(highScore1 > 0)
            formatOfScore = "%1$0" + (int)(Math.log10(highScore1) + 1) + "d";
        else
            formatOfScore = "%1$01d";
        font.draw(sb, ":  " + String.format(formatOfScore, highScore1), 920 * widthRatio, 850 * heightRatio);

        if(redGemScore > 0)
            formatOfScore = "%1$0" + (int)(Math.log10(redGemScore) + 1) + "d";
        else
            formatOfScore = "%1$01d";
        font.draw(sb, ":  " + String.format(formatOfScore, redGemScore), 920 * widthRatio, 720 * heightRatio);
        // Gem icons sit 120 scaled units left of the count text and 70 below its baseline, at two
        // thirds of their frame size; each row steps down 130 units.
        sb.draw(redGemAnimation.getFrame(), 800 * widthRatio, 650 * heightRatio, redGemAnimation.getFrame().getRegionWidth() * widthRatio * 2f /3f, redGemAnimation.getFrame().getRegionHeight() * heightRatio * 2f /3f);

        if(blueGemScore > 0)
            formatOfScore = "%1$0" + (int)(Math.log10(blueGemScore) + 1) + "d";
        else
            formatOfScore = "%1$01d";
        font.draw(sb, ":  " + String.format(formatOfScore, blueGemScore), 920 * widthRatio, 590 * heightRatio);
        sb.draw(blueGemAnimation.getFrame(), 800 * widthRatio, 520 * heightRatio, blueGemAnimation.getFrame().getRegionWidth() * widthRatio * 2f /3f, blueGemAnimation.getFrame().getRegionHeight() * heightRatio * 2f /3f);

        if(greenGemScore > 0)
            formatOfScore = "%1$0" + (int)(Math.log10(greenGemScore) + 1) + "d";
        else
            formatOfScore = "%1$01d";
        font.draw(sb, ":  " + String.format(formatOfScore, greenGemScore), 920 * widthRatio, 460 * heightRatio);
        sb.draw(greenGemAnimation.getFrame(), 800 * widthRatio, 390 * heightRatio, greenGemAnimation.getFrame().getRegionWidth() * widthRatio * 2f /3f, greenGemAnimation.getFrame().getRegionHeight() * heightRatio * 2f /3f);

        if(purpleGemScore > 0)
            formatOfScore = "%1$0" + (int)(Math.log10(purpleGemScore) + 1) + "d";
        else
            formatOfScore = "%1$01d";
        font.draw(sb, ":  " + String.format(formatOfScore, purpleGemScore), 920 * widthRatio, 330 * heightRatio);
        sb.draw(purpleGemAnimation.getFrame(), 800 * widthRatio, 260 * heightRatio, purpleGemAnimation.getFrame().getRegionWidth() * widthRatio * 2f /3f, purpleGemAnimation.getFrame().getRegionHeight() * heightRatio * 2f /3f);

        sb.end();

    }

    @Override
    public void dispose() {
        // Releases the background, table, home and gem textures, the click sound and the font.
        background.dispose();
        table.dispose();
        homeButton.dispose();
        // These textures are held only through the animations, so they are released via each
        // animation's current frame's texture.
        redGemAnimation.getFrame().getTexture().dispose();
        blueGemAnimation.getFrame().getTexture().dispose();
        greenGemAnimation.getFrame().getTexture().dispose();
        purpleGemAnimation.getFrame().getTexture().dispose();
        buttonClicked.dispose();
        font.dispose();

        System.out.println("ScoresState disposed");
    }
}
