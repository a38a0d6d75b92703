// Stand-in for the game engine's activity, which is not in this repository. The engine draws the
// game in it; here its content is a plain placeholder view.
package com.cocos.lib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

public class CocosActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View gameView = new View(this);
        gameView.setBackgroundColor(Color.rgb(40, 44, 52));
        setContentView(gameView);
    }
}
