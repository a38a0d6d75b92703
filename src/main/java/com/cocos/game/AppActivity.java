package com.cocos.game;

/**
 * The game's activity, opened by GameSplashActivity through Helper.goToMainActivity.
 */
public class AppActivity extends AppActivityBase {
}
