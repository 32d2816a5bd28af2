package com.tordaren.sharkchasingsurvival;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.tordaren.sharkchasingsurvival.handlers.MyMessageHandler;
import com.tordaren.sharkchasingsurvival.states.GameStateManager;
import com.tordaren.sharkchasingsurvival.states.MenuState;

/**
 * This class initializes everything in the game at the start.
 */

public class CoreGame extends ApplicationAdapter {
	public static final int WIDTH = 1080;
	public static final int HEIGHT = 640;
	public static final String TITLE = "Shark Chasing Survival";

	public GameStateManager gsm;
	SpriteBatch batch;
	Preferences prefs;

	private final int SHOW_AD = 1;
	private final int QUERYPURCHASEDITEMS = 2;
	private final int PURCHASE_AD_BLOCK = 3;
	private final int PURCHASE_CHEST_OF_GEMS = 4;
	private final int RATE_OUR_APP = 5;

	MyMessageHandler myMessageHandler;

	/**
	 * empty constructor
	 */
	public CoreGame() {

	}

	/**
	 * constructor for link android class - coregame class
	 * @param myMessageHandler this is the reference for handle the android class from CoreGame class
	 */
	public CoreGame(MyMessageHandler myMessageHandler) {
		this.myMessageHandler = myMessageHandler; //link with MyMessageHandler
	}

	@Override
	public void create () {
		batch = new SpriteBatch();
		gsm = new GameStateManager();

		Gdx.gl.glClearColor(0.3137255f,0.627451f,0.6666667f,1f);  //opaque blue-green background color

		prefs = Gdx.app.getPreferences("SharkGame");
		prefs.putInteger("volumeLevel", prefs.getInteger("volumeLevel",1));
		prefs.putInteger("vibrationLevel", prefs.getInteger("vibrationLevel",1));
		prefs.putInteger("highscore1", prefs.getInteger("highscore1",0));
		prefs.putInteger("redGemScore", prefs.getInteger("redGemScore",70));
		prefs.putInteger("blueGemScore", prefs.getInteger("blueGemScore",45));
		prefs.putInteger("greenGemScore", prefs.getInteger("greenGemScore",40));
		prefs.putInteger("purpleGemScore", prefs.getInteger("purpleGemScore",20));
		prefs.putBoolean("adsAllowed", prefs.getBoolean("adsAllowed", true));
		prefs.putBoolean("rateOurAppAllowed", prefs.getBoolean("rateOurAppAllowed",true));
		prefs.putInteger("countForRateOurApp", prefs.getInteger("countForRateOurApp",40));

		String[] animalNames = {"Octopus", "Seahorse", "Stingray",
				"Sea Turtle", "Blue Tang", "Sea Urchin", "Eel", "Jellyfish", "Dolphin", "Cephalopod", "Green Zelis", "Mermaid"};

		for (int e = 0; e<animalNames.length; e++){
			prefs.putBoolean(animalNames[e],prefs.getBoolean(animalNames[e], false));
		}

		prefs.flush();  //remember it
		gsm.push(new MenuState(gsm)); //push it

		myMessageHandler.myMessage(QUERYPURCHASEDITEMS);  //it's for knowing if the user has bought the ad blocking
	}

	@Override
	public void render () {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		gsm.update(Gdx.graphics.getDeltaTime());
		gsm.render(batch);

		if(gsm.getCountForShowingAds()%4 == 0){
			myMessageHandler.myMessage(SHOW_AD); //for show ad in android
			gsm.increaseCountForShowingAds();
		}

		if (gsm.isPurchaseAdBlockRequested()){
			myMessageHandler.myMessage(PURCHASE_AD_BLOCK); //for ad block in android
			gsm.setPurchaseAdBlockRequested(false);

		}

		if (gsm.isPurchaseChestOfGemsRequested()){
			myMessageHandler.myMessage(PURCHASE_CHEST_OF_GEMS); //for chest of gems
			gsm.setPurchaseChestOfGemsRequested(false);

		}

		if (gsm.getRateOurAppRequested()) {
			myMessageHandler.myMessage(RATE_OUR_APP); //rate our app
			gsm.setRateOurAppRequested(false);

		}

	}

	/**
	 * make possible for add have access to GameStateManager class and billingUpdate() method
	 */
	public void billingUpdate(){
		gsm.billingUpdate();
	}

	@Override
	public void dispose () {
		gsm.introMusic.dispose();
		batch.dispose();
	}
}
