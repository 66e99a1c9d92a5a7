/*
 * Single shared engine that owns the canvas, mouse, keyboard, sound system and a registry of game
 * states keyed by integer id. run() hands control to a GameEnvironment, which registers states and
 * picks the starting one. It then starts the canvas and that state, and spins a thread that
 * repeatedly steps, draws and flips buffers until the running flag is cleared. State switches are
 * queued by changeGameState and applied only at the end of a loop iteration, and listeners are
 * told afterwards. Image and sound loading choose between jar, source-tree and remote paths using
 * flags from the environment.
 */
package bradeTro;

import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.KeyboardFocusManager;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.imageio.ImageIO;

import paulscode.sound.SoundSystem;
import paulscode.sound.SoundSystemConfig;
import paulscode.sound.SoundSystemException;
import paulscode.sound.codecs.CodecJOgg;
import paulscode.sound.codecs.CodecWav;
import paulscode.sound.libraries.LibraryJavaSound;

public class GameEngine {
	private Thread thread;
	private GameCanvas canvas;
	private Mouse mouse;
	private Keyboard keyboard;

	private long lastGameTime;

	private boolean running;

	/**
	 * Registry of states by caller-chosen id; registering the same id again replaces the earlier
	 * entry.
	 */
	private HashMap<Integer,GameState> gameStates;
	private GameState currentGameState;
	/**
	 * Pending switch target; it is kept separate so a frame never steps one state and draws
	 * another.
	 */
	private GameState nextGameState;

	private List<GameEngineListener> listeners;
	private GameEnvironment environment;

	/**
	 * Stays null if the sound system setup below throws.
	 */
	private SoundSystem soundSystem;
	
	private static GameEngine instance;

	private GameEngine() {
		listeners = new ArrayList<GameEngineListener>();

		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		GraphicsDevice gs = ge.getDefaultScreenDevice();
		GraphicsConfiguration gc = gs.getDefaultConfiguration();

		canvas = new GameCanvas(gc);

		// Images are read in memory: a disk cache needs a temporary file, which an applet's
		// sandbox refuses.
		ImageIO.setUseCache(false);

		mouse = new Mouse();
		keyboard = new Keyboard();

		canvas.addMouseListener(mouse);
		canvas.addMouseMotionListener(mouse);
		canvas.addKeyListener(keyboard);
		
		// Receive key events regardless of which component has the focus.
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(this.keyboard);
		
		// Setup the sound system.
		try {
			SoundSystemConfig.addLibrary(LibraryJavaSound.class);
			SoundSystemConfig.setCodec("ogg", CodecJOgg.class);
			SoundSystemConfig.setCodec("wav", CodecWav.class);
			
			soundSystem = new SoundSystem();
		} catch (SoundSystemException e) {
			e.printStackTrace();
		}
		
		// Seeds the clock, so the first step's elapsed time covers the interval since
		// construction.
		lastGameTime = System.currentTimeMillis();

		gameStates = new HashMap<Integer,GameState>();
		currentGameState = null;
		nextGameState = null;

		running = true;
		
		instance = null;
	}
	
	public static GameEngine getInstance() {
		// The engine is created lazily on first access; later calls return the same object.
		if(instance == null) {
			instance = new GameEngine();
		}
		
		return instance;
	}

	public GameCanvas getGameCanvas() {
		return canvas;
	}

	public Mouse getMouse() {
		return mouse;
	}

	public Keyboard getKeyboard() {
		return keyboard;
	}
	
	public void addListener(GameEngineListener listener) {
		listeners.add(listener);
	}

	public void removeListener(GameEngineListener listener) {
		listeners.remove(listener);
	}

	/**
	 * The state is loaded as soon as it is registered, not when it first becomes current.
	 */
	public void addGameState(int id, GameState gameState) {
		gameStates.put(id, gameState);

		gameState.load();
	}

	/**
	 * Only unloads the state; an unregistered id gives null and a NullPointerException.
	 */
	public void removeGameState(int id) {
		GameState gameState = gameStates.get(id);

		gameState.unload();
	}

	/**
	 * An unregistered id leaves currentGameState null, so run() returns without starting anything.
	 */
	public void setStartingGameState(int id) {
		currentGameState = gameStates.get(id);
	}

	/**
	 * The switch takes effect at the end of the current loop iteration; an unregistered id yields
	 * null, which the loop treats as no pending change.
	 */
	public void changeGameState(int id) {
		nextGameState = gameStates.get(id);
	}

	/**
	 * Needs run() to have set the environment first; when the environment refuses active shutdown
	 * this call has no effect.
	 */
	public synchronized void requestShutdown() {
		if (environment.canBeActivelyShutdown()) {
			running = false;
		}
	}

	/**
	 * Runs back to back with no sleep, and holds the engine lock so the flag and state fields are
	 * not changed mid-frame. Elapsed time is in milliseconds: if the last frame ran at 1000 and
	 * now is 1016, the state gets step(1016, 16).
	 */
	private synchronized void gameLoop() {
		long currentGameTime = System.currentTimeMillis();

		currentGameState.step(currentGameTime, currentGameTime - lastGameTime);

		currentGameState.draw(canvas.getGameGraphics());
		
		canvas.swapBuffers();

		// The old state is stopped before the new one starts, then listeners receive the old and
		// new states in that order.
		if (nextGameState != null) {
			currentGameState.stop();
			nextGameState.start();

			GameState previousGameState = currentGameState;
			currentGameState = nextGameState;
			nextGameState = null;

			notifyGameEngineListeners(GameEngineEvent.GAME_STATE_CHANGE,
					previousGameState, currentGameState);
		}

		lastGameTime = currentGameTime;
	}

	public synchronized boolean isRunning() {
		return running;
	}

	/**
	 * For GAME_STATE_CHANGE, data must hold the previous and the new GameState at indexes 0 and 1.
	 */
	private synchronized void notifyGameEngineListeners(GameEngineEvent event,
			Object... data) {
		for (GameEngineListener listener : listeners) {
			switch (event) {
				case SHUTDOWN:
					listener.onShutdown();
				break;
				case GAME_STATE_CHANGE:
					listener.onGameStateChange((GameState) data[0],
							(GameState) data[1]);
				break;
			}
		}
	}

	private synchronized void shutdown() {
		soundSystem.cleanup();
	}

	/**
	 * setUpGameStates must register states and choose a starting one, otherwise nothing below runs
	 * and no thread is created.
	 */
	public void run(GameEnvironment gameEnvironment) {
		environment = gameEnvironment;

		environment.setUpGameStates();

		if (currentGameState == null) {
			return;
		}

		canvas.start();

		currentGameState.start();

		thread = new Thread(new Runnable() {
			@Override
			public void run() {
				// The flag is read through the synchronized getter each pass, so a shutdown
				// request from another thread is seen.
				while (isRunning()) {
					gameLoop();
				}

				// Sound cleanup and the SHUTDOWN notification run on the loop thread after the
				// last frame.
				shutdown();

				notifyGameEngineListeners(GameEngineEvent.SHUTDOWN);
			}
		});

		thread.start();
	}
	
	/**
	 * The last argument makes the music loop; locally the file name also serves as the identifier
	 * for the URL.
	 */
	public void loadAndPlayBackgroundMusic(String sourceName, String fileName) {
		if (environment.hasToLoadSoundsRemotely()) {
			soundSystem.backgroundMusic(sourceName, getRemoteURL(fileName), true);
		} else {
			soundSystem.backgroundMusic(sourceName, getLocalURL(fileName),
					fileName, true);
		}
	}

	/**
	 * Rewinding first makes an already-played source start again from the beginning.
	 */
	public void playSound(String sourceName, boolean rewind) {
		if (rewind) {
			soundSystem.rewind(sourceName);
		}

		soundSystem.play(sourceName);
	}
	
	/**
	 * Registers the file under sourceName so playSound can play it later by that name.
	 */
	public void loadSound(String sourceName, String fileName) {
		if (environment.hasToLoadSoundsRemotely()) {
			soundSystem.newSource(false, sourceName, getRemoteURL(fileName), false, 0f, 0f, 0f, 0, 0f);
		} else {
			soundSystem.newSource(false, sourceName, getLocalURL(fileName),
					fileName, false, 0f, 0f, 0f, 0, 0f);
		}
	}
	
	public GameEnvironment getEnvironment() {
		return environment;
	}

	/**
	 * ImageIO.read returns null when no installed reader recognises the data.
	 */
	public BufferedImage loadImage(String filename) throws IOException {
		try (InputStream stream = getResourceAsStream(filename)) {
			return ImageIO.read(stream);
		}
	}

	/**
	 * In a jar the path is taken from the classpath root. Otherwise it is relative to the bradeTro
	 * package.
	 */
	protected URL getLocalURL(String fileName) {
		if (environment.isPackagedInAJar()) {
			return GameEngine.class.getResource("/" + fileName);
		} else {
			return GameEngine.class.getResource(fileName);
		}
	}

	/**
	 * Plain concatenation: the base URL must already end with a separator.
	 */
	public String getRemoteURL(String fileName) {
		return (environment.getBaseUrl() + fileName);
	}

	/**
	 * Outside a jar the file is read from "src/" relative to the working directory; if it is
	 * missing, the trace is printed and null is returned.
	 */
	public InputStream getResourceAsStream(String fileName) {
		if (environment.isPackagedInAJar()) {
			return GameEngine.class.getResourceAsStream("/" + fileName);
		} else {
			try {
				return new FileInputStream("src/" + fileName);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}

		return null;
	}
}
