/*
 * Opens the desktop window the engine draws into: the content pane gets the requested size and the
 * frame cannot be resized, and the close button only asks the engine to shut down, the window
 * being disposed from the engine's shutdown callback. open() adds the engine's canvas, packs and
 * shows the frame, then hands this environment to run.
 */
package bradeTro;

import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/**
 * The desktop twin of GameWebEnvironment: a window whose drawing area is exactly width x height.
 * Closing it asks the engine to shut down, and the window is disposed once the engine has.
 */
public abstract class GameDesktopEnvironment extends JFrame implements GameEnvironment {

	private static final long serialVersionUID = 1L;

	public GameDesktopEnvironment(String title, int width, int height) {
		super(title);

		getContentPane().setPreferredSize(new Dimension(width, height));
		setResizable(false);
		// Closing must not end the frame by itself; it goes through requestShutdown so the engine
		// can stop first.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				GameEngine.getInstance().requestShutdown();
			}
		});

		GameEngine.getInstance().addListener(new GameEngineListener() {
			@Override
			public void onShutdown() {
				// With its last window gone and the loop thread ended, the program ends.
				dispose();
			}

			@Override
			public void onGameStateChange(GameState previousGameState, GameState newGameState) {
			}
		});
	}

	@Override
	public boolean canBeActivelyShutdown() {
		return true;
	}

	@Override
	public boolean hasToLoadSoundsRemotely() {
		return false;
	}

	/**
	 * The sounds are local, so there is no base URL.
	 */
	@Override
	public String getBaseUrl() {
		return null;
	}

	public void open() {
		// The canvas must be added before run, because run starts it and it needs a parent.
		add(GameEngine.getInstance().getGameCanvas());
		pack();
		setLocationRelativeTo(null);
		setVisible(true);

		GameEngine.getInstance().run(this);
	}
}
