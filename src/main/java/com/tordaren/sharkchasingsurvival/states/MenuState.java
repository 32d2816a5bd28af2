/*
 * Shows the main menu: four buttons that open the play, aquarium, scores and settings screens,
 * plus a rate prompt that hides the buttons while it is open. The constructor bumps a stored
 * count, decides from it whether the prompt shows, loads the textures and a click sound, starts
 * the shared intro music and installs an input processor. That processor sets a pressed flag on
 * touch down and switches screens through the manager only when the finger is released over the
 * same button. Render reads the same flags to pick the pressed or normal art.
 */
package com.tordaren.sharkchasingsurvival.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

public class MenuState extends State{

    private boolean isPlayPressed = false;
    private boolean isAquariumPressed = false;
    private boolean isScoresPressed = false;
    private boolean isSettingsPressed = false;

    //Accessing previous saved data
    private Preferences prefs = Gdx.app.getPreferences("SharkGame");
    /**
     * The levels are multipliers: a level of 1 gives full click volume and a 50 ms vibration, and
     * 0 turns both off.
     */
    private int volumeLevel = prefs.getInteger("volumeLevel", 1);
    private int vibrationLevel = prefs.getInteger("vibrationLevel", 1);
    /**
     * This stays true until the player taps Rate, which stores false and stops the prompt for
     * good.
     */
    private boolean rateOurAppAllowed = prefs.getBoolean("rateOurAppAllowed", true);
    private int countForRateOurApp = prefs.getInteger("countForRateOurApp", 0);
    private boolean showRateOurApp;

    private Texture background;
    private Texture playButton;
    private Texture playButtonPressed;
    private Texture scoresButton;
    private Texture scoresButtonPressed;
    private Texture settingsButton;
    private Texture settingsButtonPressed;
    private Texture aquariumButton;
    private Texture aquariumButtonPressed;

    private Texture rateButton;
    private Texture notNowButton;
    private Texture rateBackground;

    private Rectangle playButtonRect;
    private Rectangle aquariumButtonRect;
    private Rectangle scoresButtonRect;
    private Rectangle settingsButtonRect;
    private Rectangle rateButtonRect;
    private Rectangle notNowRect;

    private Sound buttonClicked;
    public MenuState(final GameStateManager gsm) {

        super(gsm);

        //Save data that number app is started so we can ask to rate our app
        countForRateOurApp+=1;
        // Every MenuState construction adds one, and the value is flushed at once so it is kept if
        // the app closes.
        prefs.putInteger("countForRateOurApp", countForRateOurApp);
        prefs.flush();

        // The prompt shows on every 50th count, e.g. 50 and 100, but only while rating is still
        // allowed.
        if(countForRateOurApp%50 == 0 && rateOurAppAllowed){
            showRateOurApp = true;

        }
        else{
            showRateOurApp = false;

        }

        background = new Texture("menu_state_background.png");

        playButton = new Texture("play_button.png");
        playButtonPressed = new Texture("play_button_pressed.png");
        scoresButton = new Texture("scores_button.png");
        scoresButtonPressed = new Texture("scores_button_pressed.png");
        settingsButton = new Texture("settings_button.png");
        settingsButtonPressed = new Texture("settings_button_pressed.png");
        aquariumButton = new Texture("aquarium_button.png");
        aquariumButtonPressed = new Texture("aquarium_button_pressed.png");

        rateButton = new Texture("rate_button.png");
        notNowButton = new Texture("notnow_button.png");
        rateBackground = new Texture("rate_background.png");

        //Changing rectangle location with respect to different resolutions
        playButtonRect = new Rectangle(700 * widthRatio, 650 * heightRatio, playButton.getWidth() * widthRatio, playButton.getHeight() * heightRatio);
        aquariumButtonRect = new Rectangle(795 * widthRatio, 430 * heightRatio, aquariumButton.getWidth() * widthRatio * 3/4 , aquariumButton.getHeight() * heightRatio *3/4);
        scoresButtonRect = new Rectangle(795 * widthRatio, 250 * heightRatio, scoresButton.getWidth() * widthRatio *3/4, scoresButton.getHeight() * heightRatio *3/4);
        settingsButtonRect = new Rectangle(795 * widthRatio, 70 * heightRatio, settingsButton.getWidth() * widthRatio*3/4, settingsButton.getHeight() * heightRatio*3/4);

        rateButtonRect = new Rectangle(565 * widthRatio, 215 * heightRatio, rateButton.getWidth() * widthRatio*3/4, rateButton.getHeight()* heightRatio*3/4);
        // Not Now takes the Rate button's size, so its own texture is stretched to match.
        notNowRect = new Rectangle(1025* widthRatio, 215 * heightRatio,  rateButton.getWidth() * widthRatio*3/4, rateButton.getHeight() * heightRatio*3/4);

        // The shared music starts only at volume level 1. Of the four buttons, only Play stops it.
        if(volumeLevel==1){
            gsm.introMusic.play();
        }

        buttonClicked = Gdx.audio.newSound(Gdx.files.internal("button_click.wav"));


        // Catching BACK sends it to keyDown below, which either closes the panel or exits.
        Gdx.input.setCatchBackKey(true);

        // This replaces any earlier processor, and each handler returns false.
        Gdx.input.setInputProcessor(new InputProcessor() {
            @Override
            public boolean keyDown(int keycode) {

                //If a key is pressed and rate our app panel is open. Exit the rate our app panel
                if (showRateOurApp) {
                    buttonClicked.play(1f*volumeLevel);
                    showRateOurApp = false;
                }
                //If back button pressed and rate our app panel is not open, exit the game
                else {
                    if(keycode == Input.Keys.BACK){
                        Gdx.app.exit();
                    }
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

                // Touch y counts from the top while the rectangles use a bottom-left origin, so y
                // is flipped; e.g. on a 1080-high screen a touch at 300 tests 780. Only flags are
                // set here, and the switch waits for the release.
                if(!showRateOurApp){
                    if(playButtonRect.contains(screenX, Gdx.graphics.getHeight() - screenY)){
                        isPlayPressed = true;
                        buttonClicked.play(1f*volumeLevel);

                    }
                    if(aquariumButtonRect.contains(screenX, Gdx.graphics.getHeight() - screenY)){
                        isAquariumPressed = true;
                        buttonClicked.play(1f*volumeLevel);

                    }
                    if(scoresButtonRect.contains(screenX, Gdx.graphics.getHeight() - screenY)){
                        isScoresPressed = true;
                        buttonClicked.play(1f*volumeLevel);
                    }
                    if(settingsButtonRect.contains(screenX, Gdx.graphics.getHeight() - screenY)){
                        isSettingsPressed = true;
                        buttonClicked.play(1f*volumeLevel);
                    }
                }

                return false;
            }

            @Override
            public boolean touchUp(int screenX, int screenY, int pointer, int button) {
                // Rate stores the opt-out and sets the manager's request flag, which this class
                // never clears. With the panel open, touchDown sets no flags, so no button can
                // fire on this release.
                if(showRateOurApp){
                    if(rateButtonRect.contains(screenX, Gdx.graphics.getHeight() - screenY)){
                        buttonClicked.play(1f*volumeLevel);
                        prefs.putBoolean("rateOurAppAllowed", false);
                        prefs.flush();
                        gsm.setRateOurAppRequested(true);
                        showRateOurApp = false;
                    }
                    if(notNowRect.contains(screenX, Gdx.graphics.getHeight() - screenY)){
                        buttonClicked.play(1f*volumeLevel);
                        showRateOurApp = false;
                    }
                }
                else{
                    // A screen changes only if this same button was pressed and the finger is
                    // still over it on release, so sliding off cancels. The set call disposes this
                    // menu, so its textures and sound must not be used after it.
                    if(playButtonRect.contains(screenX, Gdx.graphics.getHeight() - screenY) && isPlayPressed){
                        gsm.introMusic.stop();
                        Gdx.input.vibrate(vibrationLevel * 50);
                        gsm.set(new PlayState(gsm));
                    }
                    if(scoresButtonRect.contains(screenX, Gdx.graphics.getHeight() - screenY) && isScoresPressed){
                        Gdx.input.vibrate(vibrationLevel * 50);
                        gsm.set(new ScoresState(gsm));
                    }
                    if(settingsButtonRect.contains(screenX, Gdx.graphics.getHeight() - screenY) && isSettingsPressed){
                        Gdx.input.vibrate(vibrationLevel * 50);
                        gsm.set(new SettingsState(gsm));
                    }
                    if(aquariumButtonRect.contains(screenX, Gdx.graphics.getHeight() - screenY) && isAquariumPressed){
                        Gdx.input.vibrate(vibrationLevel * 50);
                        gsm.set(new AquariumState(gsm));
                    }
                }
                // Flags clear on every release, whether or not the screen changed, so pressed art
                // shows only while a finger is down.
                isPlayPressed = false;
                isAquariumPressed = false;
                isSettingsPressed = false;
                isScoresPressed = false;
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
     * All menu work happens in the input processor, so the per-frame hooks are left empty.
     */
    @Override
    public void billingUpdate() {

    }

    @Override
    public void handleInput() {

    }

    @Override
    public void update(float dt) {

    }

    @Override
    public void render(SpriteBatch sb) {

        sb.setProjectionMatrix(cam.combined);

        sb.begin();
        // The background is stretched to the whole screen. The open panel replaces the four
        // buttons rather than drawing over them.
        sb.draw(background,0,0,width,height);

        if(showRateOurApp){
            sb.draw(rateBackground, 500 * widthRatio, 180 * heightRatio, rateBackground.getWidth() * widthRatio, rateBackground.getHeight() * heightRatio);
            sb.draw(rateButton, rateButtonRect.getX(), rateButtonRect.getY(), rateButtonRect.getWidth(), rateButtonRect.getHeight());
            sb.draw(notNowButton, notNowRect.getX(), notNowRect.getY(), notNowRect.getWidth(), notNowRect.getHeight());

        }
        else{
            if(isPlayPressed){
                sb.draw(playButtonPressed, playButtonRect.getX(), playButtonRect.getY(), playButtonRect.getWidth(), playButtonRect.getHeight());
            }else{
                sb.draw(playButton, playButtonRect.getX(), playButtonRect.getY(), playButtonRect.getWidth(), playButtonRect.getHeight());

            }
            if(isAquariumPressed){
                sb.draw(aquariumButtonPressed, aquariumButtonRect.getX(), aquariumButtonRect.getY(), aquariumButtonRect.getWidth(), aquariumButtonRect.getHeight());
            }
            else{
                sb.draw(aquariumButton, aquariumButtonRect.getX(), aquariumButtonRect.getY(), aquariumButtonRect.getWidth(), aquariumButtonRect.getHeight());

            }
            if(isScoresPressed){
                sb.draw(scoresButtonPressed, scoresButtonRect.getX(), scoresButtonRect.getY(), scoresButtonRect.getWidth(), scoresButtonRect.getHeight());

            }
            else{
                sb.draw(scoresButton, scoresButtonRect.getX(), scoresButtonRect.getY(), scoresButtonRect.getWidth(), scoresButtonRect.getHeight());

            }
            if(isSettingsPressed){
                sb.draw(settingsButtonPressed, settingsButtonRect.getX(), settingsButtonRect.getY(), settingsButtonRect.getWidth(), settingsButtonRect.getHeight());
            }
            else{
                sb.draw(settingsButton, settingsButtonRect.getX(), settingsButtonRect.getY(), settingsButtonRect.getWidth(), settingsButtonRect.getHeight());

            }

        }
        
        sb.end();
    }

    @Override
    public void dispose() {
        // The intro music is not disposed here because the manager owns it.
        background.dispose();
        playButton.dispose();
        playButtonPressed.dispose();
        scoresButton.dispose();
        scoresButtonPressed.dispose();
        settingsButton.dispose();
        settingsButtonPressed.dispose();

        aquariumButton.dispose();
        aquariumButtonPressed.dispose();

        rateButton.dispose();
        rateBackground.dispose();
        notNowButton.dispose();

        buttonClicked.dispose();
        System.out.println("MenuState disposed");
    }
}
