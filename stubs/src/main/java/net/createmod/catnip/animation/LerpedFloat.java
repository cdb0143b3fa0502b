// Stand-in for Catnip's LerpedFloat: a value chased toward a target each tick, read interpolated.
package net.createmod.catnip.animation;

public class LerpedFloat {
    private final boolean angular;
    private float previousValue;
    private float value;
    private float chaseTarget;
    private float chaseSpeed;
    private Chaser chaser = Chaser.IDLE;

    protected LerpedFloat(boolean angular) {
        this.angular = angular;
    }

    /** Angles wrap, so chasing from 350 to 10 turns 20 degrees, not 340. */
    public static LerpedFloat angular() {
        return new LerpedFloat(true);
    }

    public LerpedFloat startWithValue(double startValue) {
        value = previousValue = chaseTarget = (float) startValue;
        return this;
    }

    public LerpedFloat chase(double target, double speed, Chaser chaser) {
        this.chaseTarget = (float) target;
        this.chaseSpeed = (float) speed;
        this.chaser = chaser;
        return this;
    }

    public void setValue(double newValue) {
        previousValue = value;
        value = (float) newValue;
    }

    /** Moves one tick toward the target. */
    public void tickChaser() {
        previousValue = value;
        float target = chaseTarget;
        if (angular) {
            target = value + wrapDegrees(target - value);
        }
        value = chaser.chase(value, chaseSpeed, target);
    }

    public float getValue() {
        return value;
    }

    public float getValue(float partialTicks) {
        return previousValue + (value - previousValue) * partialTicks;
    }

    private static float wrapDegrees(float degrees) {
        float wrapped = degrees % 360f;
        if (wrapped >= 180f) wrapped -= 360f;
        if (wrapped < -180f) wrapped += 360f;
        return wrapped;
    }

    /** How one tick moves current toward target at the given speed. */
    @FunctionalInterface
    public interface Chaser {
        Chaser IDLE = (current, speed, target) -> current;

        float chase(float current, float speed, float target);

        /** Moves a fraction (speed) of the remaining distance, at most maxEffectiveSpeed per tick. */
        static Chaser exp(double maxEffectiveSpeed) {
            return (current, speed, target) -> {
                float step = (float) Math.max(-maxEffectiveSpeed, Math.min(maxEffectiveSpeed, (target - current) * speed));
                return current + step;
            };
        }
    }
}
