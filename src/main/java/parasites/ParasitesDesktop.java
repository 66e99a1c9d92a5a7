/*
 * Desktop entry point. main builds the environment with the title and the 1024x768 screen size
 * from Global, then opens it.
 */
package parasites;

import bradeTro.GameDesktopEnvironment;
import bradeTro.GameEngine;

// The desktop distribution version of Parasites.
public class ParasitesDesktop extends GameDesktopEnvironment {

    public ParasitesDesktop() {

        super("Parasites", Global.SCREEN_WIDTH, Global.SCREEN_HEIGHT);

    }

    @Override
    public boolean isPackagedInAJar() {
        return true;
    }
    
    @Override
    public void setUpGameStates() {

        // Each state is registered under its Global id, the same number that states pass to
        // changeGameState. The intro is set as the state the engine starts in.
        GameEngine.getInstance().addGameState(Global.INTRO_GAME_STATE, new Intro());
        GameEngine.getInstance().addGameState(Global.MENU_GAME_STATE, new Menu());
        GameEngine.getInstance().addGameState(Global.INSTRUCTIONS_GAME_STATE, new Instructions());
        GameEngine.getInstance().addGameState(Global.CREDITS_GAME_STATE, new Credits());
        GameEngine.getInstance().addGameState(Global.GAME_GAME_STATE, new Game());
        GameEngine.getInstance().setStartingGameState(Global.INTRO_GAME_STATE);

    }

    public static void main(String[] args) {

        ParasitesDesktop application = new ParasitesDesktop();
        application.open();

    }

}
