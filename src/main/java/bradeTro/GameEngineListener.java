/*
 * Callbacks the engine invokes on its loop thread for shutdown and state switches.
 */
package bradeTro;

public interface GameEngineListener {
	void onShutdown();
	void onGameStateChange(GameState previousGameState, GameState newGameState);
}
