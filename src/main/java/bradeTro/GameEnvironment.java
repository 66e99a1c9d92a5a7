/*
 * Host-specific settings and the hook that registers the game's states.
 */
package bradeTro;

public interface GameEnvironment {
	boolean canBeActivelyShutdown();
	boolean isPackagedInAJar();
	boolean hasToLoadSoundsRemotely();
	String getBaseUrl();
	void setUpGameStates();
}
