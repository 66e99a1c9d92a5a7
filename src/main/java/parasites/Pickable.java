/*
 * Base for collectable entities with a timed lifecycle. An ACTIVE item expires if it is not picked
 * up within expirationTimeout of its creation time. Once setPicker runs, its effect lasts until
 * effectDuration has passed since pickup, and then it wears out. step runs the subclass hook every
 * tick, then checks the timeout for the current state and reports each transition to the single
 * registered observer, which must be added before either timeout can fire.
 */
package parasites;

public abstract class Pickable extends GameEntity {

    enum State {

        ACTIVE, PICKED_UP, EXPIRED, WORNED_OUT
    };
    private long creationTime;
    private long expirationTimeout;
    private long effectDuration;
    private PickableObserver observer;
    private State state = State.ACTIVE;
    
    protected long pickUpTime = 0;
    protected GameEntity picker;

    public Pickable(long creationTime, long expirationTimeout, long effectDuration) {
        this.creationTime = creationTime;
        this.expirationTimeout = expirationTimeout;
        this.effectDuration = effectDuration;
    }

    /**
     * Replaces any earlier observer, since only one is kept.
     */
    public void addObserver(PickableObserver observer) {
        this.observer = observer;
    }

    @Override
    public final void step(long timeElapsed) {
        // The subclass hook runs on every tick in every state, including after expiry or wear-out,
        // and always before the timeout checks.
        doPickableStep(timeElapsed);

        if (state == State.ACTIVE) {
            // The comparison is strict: with creationTime 1000 and expirationTimeout 500, expiry
            // first fires at time 1501.
            if (timeElapsed - creationTime > expirationTimeout) {
                expire();
            }
        } else if(state == State.PICKED_UP) {
            if (timeElapsed - pickUpTime > effectDuration) {
                wornout();
            }
        }
    }

    protected abstract void doPickableStep(long timeElapsed);
    
    protected void wornout(){
        state = State.WORNED_OUT;
        observer.wornedOut(this);
    }
    
    protected void expire(){
        state = State.EXPIRED;
        observer.expired(this);
    }
    
    /**
     * The state is set to PICKED_UP before doPicking runs, and the effect clock starts at
     * timeElapsed.
     */
    public void setPicker(GameEntity entity, long timeElapsed) {
        picker = entity;
        pickUpTime = timeElapsed;
        state = State.PICKED_UP;
        doPicking();
    }

    protected abstract void doPicking();
}
