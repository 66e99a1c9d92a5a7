/*
 * Applet host that embeds the engine canvas and starts the engine from init(). It reports that
 * sounds come from a remote base URL and that the game cannot be shut down actively. Concrete
 * subclasses supply the jar flag, the base URL and the game states.
 */
package bradeTro;

import javax.swing.JApplet;

public abstract class GameWebEnvironment extends JApplet implements GameEnvironment {

	private static final long serialVersionUID = 1L;

	@Override
	public boolean canBeActivelyShutdown() {
		return false;
	}
	
	@Override
	public boolean hasToLoadSoundsRemotely() {
		return true;
	}
	
	@Override
	public void init() {
		// Place the game canvas inside the applet.
		add(GameEngine.getInstance().getGameCanvas());
		
		setFocusable(true);

		// The canvas must already be added here, because run() starts it and it sizes itself from
		// this applet.
		GameEngine.getInstance().run(this);
	}
	
	@Override
	public void destroy() {
		GameEngine.getInstance().requestShutdown();
	}
}
