/*
 * Callback contract through which a Player reports its death.
 */
package parasites;

public interface PlayerObserver {

    public void died(Player player);
}
