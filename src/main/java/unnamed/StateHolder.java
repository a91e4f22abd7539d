/*
 * Holds a required Clock2 plus mutable lastTime, payload and state fields. Only the Clock2
 * constructor yields an instance.
 */
package unnamed;

import java.util.Objects;

public final class StateHolder {

    public final Clock2 clock;

    public long lastTime;

    public Object payload;

    public int state;

    // 无参构造总是抛出 NullPointerException
    public StateHolder() {
        int defaultValue = Clock2.defaultValue;
        throw null;
    }

    public StateHolder(Clock2 clock) {
        Objects.requireNonNull(clock);
        this.clock = clock;
    }

}
