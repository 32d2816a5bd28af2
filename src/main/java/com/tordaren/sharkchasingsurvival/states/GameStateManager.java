/*
 * Keeps a stack of game screens in which only the top one is updated, rendered and passed billing
 * updates. Screens switch through push, pop and set, and pop and set dispose the screen they
 * remove. It also holds state the screens share: the ad counter, the rate and purchase request
 * flags, and the looping intro music that screens start and stop.
 */
package com.tordaren.sharkchasingsurvival.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.Stack;

public class GameStateManager {

	private Stack<State> states;
	private int countForShowingAds;
	private boolean rateOurAppRequested;

	private boolean purchaseAdBlockRequested;
	private boolean purchaseChestOfGemsRequested;

	Preferences prefs = Gdx.app.getPreferences("SharkGame");
	private int volumeLevel = prefs.getInteger("volumeLevel", 1);

	public Music introMusic;
	
	public GameStateManager(){
		states = new Stack<State>();
		// This starts at 1. increaseCountForShowingAds adds one to it.
		countForShowingAds = 1;
		rateOurAppRequested = false;

		purchaseAdBlockRequested = false;
		purchaseChestOfGemsRequested = false;

		introMusic = Gdx.audio.newMusic(Gdx.files.internal("baris_abi_arkadasim_esek.mp3"));
		introMusic.setLooping(true);
		introMusic.setVolume(0.3f);

	}

	public void push(State state){
		states.push(state);
	}
	
	public void pop(){
		// With no screen left this throws EmptyStackException, and so does peek in update, render
		// and billingUpdate.
		states.pop().dispose();
	}
	
	public void set(State state){
		// The caller builds the new screen before this call, so its constructor runs while the old
		// screen is still on the stack. The old one is disposed before the new one goes on top.
		states.pop().dispose();
		states.push(state);
	}
	
	public void update(float dt){
		states.peek().update(dt);
	}

	public void billingUpdate(){
		states.peek().billingUpdate();
	}
	
	public void render(SpriteBatch sb){
		states.peek().render(sb);
	}

	public void increaseCountForShowingAds(){
		this.countForShowingAds +=1 ;
	}
	public int getCountForShowingAds(){
		return this.countForShowingAds;
	}

	public void setPurchaseAdBlockRequested(boolean purchaseAdBlockRequested){this.purchaseAdBlockRequested = purchaseAdBlockRequested;}
	public boolean isPurchaseAdBlockRequested() {return  purchaseAdBlockRequested;}


	public boolean isPurchaseChestOfGemsRequested() {return  purchaseChestOfGemsRequested;}
	public void setPurchaseChestOfGemsRequested(boolean purchaseChestOfGemsRequested) {this.purchaseChestOfGemsRequested = purchaseChestOfGemsRequested;}


	public boolean getRateOurAppRequested() {return this.rateOurAppRequested;}
	public void setRateOurAppRequested(boolean value) { this.rateOurAppRequested = value;}
}
