/*
 * Kinds of engine notifications dispatched to GameEngineListener.
 */
package bradeTro;

public enum GameEngineEvent {
	SHUTDOWN, GAME_STATE_CHANGE
}
