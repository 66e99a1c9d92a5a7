/*
 * Callback contract through which a Pickable reports expiry before pickup and the end of its
 * effect after pickup.
 */
package parasites;

public interface PickableObserver {

    public void expired(Pickable pickable);
    public void wornedOut(Pickable pickable);
}
