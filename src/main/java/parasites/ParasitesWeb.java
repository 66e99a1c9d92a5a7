/*
 * Browser entry point. It registers the same five game states as the desktop version, keyed by
 * their Global ids, and starts on the intro.
 */
package parasites;

import bradeTro.GameEngine;
import bradeTro.GameWebEnvironment;

// The browser distribution version of Parasites.
public class ParasitesWeb extends GameWebEnvironment {

    private static final long serialVersionUID = 1L;

    // Base address of the game.
    @Override
    public String getBaseUrl() {
        // The environment gets a fixed base address here instead of one worked out at run time.
        return "http://www.game-host.example/parasites/";
    }

    @Override
    public boolean isPackagedInAJar() {
        return true;
    }

    @Override
    public void setUpGameStates() {

        GameEngine.getInstance().addGameState(Global.INTRO_GAME_STATE, new Intro());
        GameEngine.getInstance().addGameState(Global.MENU_GAME_STATE, new Menu());
        GameEngine.getInstance().addGameState(Global.INSTRUCTIONS_GAME_STATE, new Instructions());
        GameEngine.getInstance().addGameState(Global.CREDITS_GAME_STATE, new Credits());
        GameEngine.getInstance().addGameState(Global.GAME_GAME_STATE, new Game());
        GameEngine.getInstance().setStartingGameState(Global.INTRO_GAME_STATE);

    }

}
